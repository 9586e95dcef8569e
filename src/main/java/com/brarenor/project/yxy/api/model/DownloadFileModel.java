/*
 * Declares no fields beyond its serialization version, so instances carry no data.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：下载文件
 * @className：DownloadFileModel
 */
public class DownloadFileModel implements Serializable {

    private static final long serialVersionUID = 2055155306503711141L;
}
