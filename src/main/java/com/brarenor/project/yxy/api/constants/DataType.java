/*
 * File types, each holding an integer code from 1 to 4; getStringValue renders it as text, so PDF
 * gives "3".
 */
package com.brarenor.project.yxy.api.constants;

/**
 * 系统集中维护所有Enum类型集合
 * 详见ConstantCollections
 *
 * 枚举类型：DataType
 * 枚举说明：文件类型
 *
 * @see ConstantCollections
 */
public enum  DataType implements AbstractEnum{
    /**
     * Declaration order fixes the order of values(), which ConstantCollections.DATA_TYPE uses.
     */
    Directory(1),JPG(2),PDF(3),MP4(4);
    private Integer userType;

    public Integer getValue(){
        return this.userType;
    }

    DataType(Integer type){
        this.userType = type;
    }

    @Override
    public String getStringValue() {
        return String.valueOf(this.userType);
    }
}
