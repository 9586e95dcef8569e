/*
 * Has only a serialization version and no fields, so an instance carries no report data.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：维度报告
 * @className：TblDimensionReportModel
 */
public class TblDimensionReportModel implements Serializable {

    private static final long serialVersionUID = -4436529955115465879L;
}
