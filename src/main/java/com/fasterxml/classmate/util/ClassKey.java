package com.fasterxml.classmate.util;

import java.io.Serializable;

/**
 * Lightweight value class used as key for type lookups via maps.
 */
public class ClassKey
    implements Comparable<ClassKey>, Serializable
{
    private final Class<?> _class;
    private final String _className;
    private final int _hashCode;

    public ClassKey(Class<?> clz) {
        _class = clz;
        _className = clz.getName();
        // Hash is taken from the name once at construction, so a null class fails here with a
        // NullPointerException rather than later inside a map.
        _hashCode = _className.hashCode();
    }

    @Override
    public int compareTo(ClassKey other) {
        // Just need to sort by name, basically
        return _className.compareTo(other._className);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;
        ClassKey other = (ClassKey) o;
        // We'll specifically just use reference comparison here
        return other._class == _class;
    }

    @Override
    public int hashCode() { return _hashCode; }

    @Override
    public String toString() { return _className; }
}
