/*
 * Carries a submitted professional exam: the user id, a user profession id, and the chosen
 * answers. It uses the same answer model as ExaminationSubmitRequest but has no start time or
 * organization id.
 */
package com.brarenor.project.yxy.api.request;

import com.brarenor.project.yxy.api.model.TblExaminationResultModel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：专业考试提交请求类
 * @className：ProfessionExaminationSubmitRequest
 */
public class ProfessionExaminationSubmitRequest implements Serializable {

    private static final long serialVersionUID = 871135728488244417L;

    private String userId;

    private String userProfessionId;

    private List<TblExaminationResultModel> results;

    /**
     * Static, so it reads the class constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the held list directly; null here means no answers were set.
     */
    public List<TblExaminationResultModel> getResults() {
        return results;
    }

    public void setResults(List<TblExaminationResultModel> results) {
        this.results = results;
    }

    public String getUserProfessionId() {
        return userProfessionId;
    }

    public void setUserProfessionId(String userProfessionId) {
        this.userProfessionId = userProfessionId;
    }
}
