/*
 * Has only a serialization version and no fields, so an instance carries no group data.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：评价分组
 * @className：TblEvaluationGroupModel
 */
public class TblEvaluationGroupModel implements Serializable {

    private static final long serialVersionUID = 866402181745464647L;
}
