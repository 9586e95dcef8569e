/*
 * Bundles the option lists a reservation form needs: consultation types, consultation objects and
 * counselor quotations as TblBusinessDictionaryModel lists, plus sex, education and marital status
 * as MstDictionaryModel lists. The last three mirror the same-named fields in
 * ChangeInfoBaseResponse and use the same element type. Every list is independent and stays null
 * until set, and the setters keep the caller's reference, so later changes to that list are seen
 * here.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;
import com.brarenor.project.yxy.api.model.MstDictionaryModel;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;

import java.util.List;

/**
 * @Description：预约
 * @ClassName ReservationBaseResponse
 */
public class ReservationBaseResponse extends BaseModel {

    /**
     * Shares its value with ChangeInfoBaseResponse; serialization matches it only against this
     * class's own data, so the two do not interfere.
     */
    private static final long serialVersionUID = 5802565965151489710L;

    /***
     * 咨询类型列表
     */
    private List<TblBusinessDictionaryModel> reservationTypes;

    /***
     * 咨询对象列表
     */
    private List<TblBusinessDictionaryModel> reservationObjects;

    /***
     * 费用列表
     */
    private List<TblBusinessDictionaryModel> counselorQuotations;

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

    /**
     * Static accessor for the version constant; it belongs to the class, not to any one response.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<MstDictionaryModel> getSexes() {
        return sexes;
    }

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
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * response.
     */
    public List<TblBusinessDictionaryModel> getReservationTypes() {
        return reservationTypes;
    }

    public void setReservationTypes(List<TblBusinessDictionaryModel> reservationTypes) {
        this.reservationTypes = reservationTypes;
    }

    public List<TblBusinessDictionaryModel> getReservationObjects() {
        return reservationObjects;
    }

    public void setReservationObjects(List<TblBusinessDictionaryModel> reservationObjects) {
        this.reservationObjects = reservationObjects;
    }

    /**
     * Quotations are held as TblBusinessDictionaryModel entries, like the two consultation lists,
     * not as numeric amounts.
     */
    public List<TblBusinessDictionaryModel> getCounselorQuotations() {
        return counselorQuotations;
    }

    public void setCounselorQuotations(List<TblBusinessDictionaryModel> counselorQuotations) {
        this.counselorQuotations = counselorQuotations;
    }
}
