/*
 * Has only a serialization version and no fields, so an instance carries no value data.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：评价值
 * @className：TblEvaluationValueModel
 */
public class TblEvaluationValueModel implements Serializable {

    private static final long serialVersionUID = 3284031262158289705L;
}
