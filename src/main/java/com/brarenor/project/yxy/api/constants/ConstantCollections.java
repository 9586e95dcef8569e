/*
 * Groups whole enum value sets under one constant. getStringValues and toString render each member
 * through getStringValue, as an array or as a comma-joined string.
 */
package com.brarenor.project.yxy.api.constants;

/**
 * 系统常量集合类：集中维护枚举类型
 *
 * @see DataType
 */
public enum ConstantCollections {
    /**
     * With DataType as declared, getStringValues gives {"1","2","3","4"} and toString gives
     * "1,2,3,4".
     */
    DATA_TYPE(DataType.values());

    private AbstractEnum[] abstractEnums;

    ConstantCollections(DataType[] userTypes){
        this.abstractEnums = userTypes;
    }

    public String[] getStringValues(){
        String[] values = new String[abstractEnums.length];
        for(int i=0; i < values.length;i++){
            values[i] = this.abstractEnums[i].getStringValue();
        }
        return values;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < abstractEnums.length; i++) {
            stringBuilder.append(this.abstractEnums[i].getStringValue());
            // The comma is left out after the last element, so there is no trailing comma; an
            // empty array yields "".
            if(i != (abstractEnums.length - 1)){
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }
}
