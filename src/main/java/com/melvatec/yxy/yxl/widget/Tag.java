/*
 * A serializable data holder for a selectable tag: its id, its title, a checked flag and three
 * drawable resource ids. It has only field access, with no checks, so unset resource ids stay 0
 * and the title stays null.
 */
package com.melvatec.yxy.yxl.widget;

import java.io.Serializable;

public class Tag implements Serializable {
	/**
	 * A fixed serialVersionUID keeps already serialized tags readable after fields are added,
	 * because the JVM would otherwise compute a new id.
	 */
	private static final long serialVersionUID = 2684657309332033242L;

	private int backgroundResId;

	// 用于判断是否处于选中状态, 并改变其背景图片和背景色
	private boolean isChecked;

	private int id;
	private int leftDrawableResId;
	private int rightDrawableResId;
	private String title;

	/**
	 * Leaves every int at 0, the title null and the tag unchecked.
	 */
	public Tag() {
	}

	public Tag(int newId, String newTitle) {
		this.id = newId;
		this.title = newTitle;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getId() {
		return id;
	}

	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return rightDrawableResId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setBackgroundResId(int newBackgroundResId) {
		this.backgroundResId = newBackgroundResId;
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}

	public void setId(int newId) {
		this.id = newId;
	}

	public void setLeftDrawableResId(int newLeftDrawableResId) {
		this.leftDrawableResId = newLeftDrawableResId;
	}

	public void setRightDrawableResId(int newRightDrawableResId) {
		this.rightDrawableResId = newRightDrawableResId;
	}

	public void setTitle(String newTitle) {
		this.title = newTitle;
	}
}
