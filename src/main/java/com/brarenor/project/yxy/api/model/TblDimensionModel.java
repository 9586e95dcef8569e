/*
 * Declares no fields beyond its serialization version, so an instance carries no data.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：维度
 * @className：TblDimensionModel
 */
public class TblDimensionModel implements Serializable {

    private static final long serialVersionUID = -2573670155099499166L;
}
