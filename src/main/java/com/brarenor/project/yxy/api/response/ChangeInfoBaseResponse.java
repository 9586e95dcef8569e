/*
 * Bundles the choice lists a user-info form needs: sex, education and marital status as
 * MstDictionaryModel lists, and service length, age range and duty as TblBusinessDictionaryModel
 * lists. Each list is set on its own and stays null until its setter runs, so a consumer must
 * handle any of them being absent. It adds only these six lists to BaseModel.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;
import com.brarenor.project.yxy.api.model.MstDictionaryModel;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;

import java.util.List;

/**
 * @Description：change info base response
 * @ClassName ChangeInfoBaseResponse
 */
public class ChangeInfoBaseResponse extends BaseModel {

    /**
     * Holds the same value as ReservationBaseResponse; serialization checks it only against this
     * class's own data, so the two do not interfere.
     */
    private static final long serialVersionUID = 5802565965151489710L;

    /***
     * 性别列表
     */
    private List<MstDictionaryModel> sexes;

    /***
     * 学历列表
     */
    private List<MstDictionaryModel> educations;

    /***
     * 婚姻状况列表
     */
    private List<MstDictionaryModel> maritalStatuses;

    /***
     * 从业时间
     */
    private List<TblBusinessDictionaryModel> serviceLengths;

    /***
     * 年龄范围
     */
    private List<TblBusinessDictionaryModel> ageRanges;

    /***
     * 用户职务
     */
    private List<TblBusinessDictionaryModel> userDuties;

    /**
     * Static accessor for the version constant; it needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<MstDictionaryModel> getSexes() {
        return sexes;
    }

    /**
     * Stores the given list reference without copying it, so the caller and this response share
     * the same list.
     */
    public void setSexes(List<MstDictionaryModel> sexes) {
        this.sexes = sexes;
    }

    public List<MstDictionaryModel> getEducations() {
        return educations;
    }

    public void setEducations(List<MstDictionaryModel> educations) {
        this.educations = educations;
    }

    public List<MstDictionaryModel> getMaritalStatuses() {
        return maritalStatuses;
    }

    public void setMaritalStatuses(List<MstDictionaryModel> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
    }

    /**
     * This getter and the two after it return TblBusinessDictionaryModel lists, a different
     * element type from the first three lists.
     */
    public List<TblBusinessDictionaryModel> getServiceLengths() {
        return serviceLengths;
    }

    public void setServiceLengths(List<TblBusinessDictionaryModel> serviceLengths) {
        this.serviceLengths = serviceLengths;
    }

    public List<TblBusinessDictionaryModel> getAgeRanges() {
        return ageRanges;
    }

    public void setAgeRanges(List<TblBusinessDictionaryModel> ageRanges) {
        this.ageRanges = ageRanges;
    }

    public List<TblBusinessDictionaryModel> getUserDuties() {
        return userDuties;
    }

    public void setUserDuties(List<TblBusinessDictionaryModel> userDuties) {
        this.userDuties = userDuties;
    }
}
