/*
 * Serializable class with no fields beyond its serial version, so its instances carry no data.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：用户专业测试扩展信息
 * @className：TblUserProfessExtendModel
 */
public class TblUserProfessExtendModel implements Serializable {

    private static final long serialVersionUID = -2665306537440459905L;
}
