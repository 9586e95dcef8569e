/*
 * Wraps the downloadable file of a personal report as one DownloadFileModel, which is null until
 * setFileInfo is called.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;
import com.brarenor.project.yxy.api.model.DownloadFileModel;

/**
 * @Description：个人报告
 * @className：ReportResponse
 */
public class ReportResponse extends BaseModel {

    private static final long serialVersionUID = 944153417314396135L;

    /***
     * 附件信息
     */
    private DownloadFileModel fileInfo;

    public DownloadFileModel getFileInfo() {
        return fileInfo;
    }

    /**
     * Keeps the given model reference unchanged.
     */
    public void setFileInfo(DownloadFileModel fileInfo) {
        this.fileInfo = fileInfo;
    }

}
