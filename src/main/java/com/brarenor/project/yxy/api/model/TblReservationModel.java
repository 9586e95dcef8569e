/*
 * Serializable record of a counselling reservation: who booked it and with which counselor and
 * qualification level, price and session count, the consultation target, method and channel, the
 * appointment date and address, the visitor's personal and emergency contact details, screening
 * answers, and the status, evaluation flag, cancel reason and timestamps. Several attributes come
 * as a code field plus a matching display-name field, set independently, so nothing keeps a name
 * in step with its code. All fields start null and no setter validates its input.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description：预约
 * @className：TblReservationModel
 */
public class TblReservationModel implements Serializable {

    /**
     * Fixed so serialized reservations stay readable across builds; changing it makes earlier
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = -475260568987768203L;

    /**
     * 预约ID
     */
    private String reservationId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 咨询师ID
     */
    private String counselorId;

    /**
     * 咨询师
     */
    private MstCounselorModel counselor;

    /**
     * 资历
     */
    private String qualification;

    /**
     * 资历名称
     */
    private String qualificationName;

    /**
     * 价格
     */
    private Double price;

    /**
     * 咨询次数
     */
    private Integer count;

    /**
     * 咨询对象
     */
    private String reservationObject;

    /**
     * 咨询对象名称
     */
    private String reservationObjectName;

    /**
     * 咨询方式
     */
    private String reservationType;

    /**
     * 咨询方式名称
     */
    private String reservationTypeName;

    /**
     * 预约途径（1-在线/2-客服）
     */
    private String reservationWay;

    /**
     * 预约时间
     */
    private Date reservationDate;

    /**
     * 咨询地址
     */
    private String reservationAddress;

    /**
     * 来访者姓名
     */
    private String patientName;

    /**
     * 来访者性别
     */
    private String patientSex;

    /**
     * 来访者性别名称
     */
    private String patientSexName;

    /**
     * 来访者出生日期
     */
    private Date patientBirthday;

    /**
     * 来访者婚姻状况
     */
    private String patientMaritalStatus;

    /**
     * 来访者婚姻状况名称
     */
    private String patientMaritalStatusName;

    /**
     * 来访者电话
     */
    private String patientPhone;

    /**
     * 紧急联系人
     */
    private String emergencyPerson;

    /**
     * 紧急联系人电话
     */
    private String emergencyPhone;

    /**
     * 是否有精神疾病诊断（0-否/1-是）
     */
    private String hasMentalDiagnosis;

    /**
     * 是否做过心理咨询（0-否/1-是）
     */
    private String hasPsychologicalCounseling;

    /**
     * 情况描述
     */
    private String conditionDescription;

    /**
     * 预约状态
     */
    private String status;

    /**
     * 预约状态名称
     */
    private String statusName;

    /**
     * 是否已评价（0-否/1-是）
     */
    private String isEvaluation;

    /**
     * 取消原因
     */
    private String cancelReason;

    /**
     * 创建时间
     */
    private Date ctime;

    /**
     * 修改时间
     */
    private Date mtime;

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCounselorId() {
        return counselorId;
    }

    public void setCounselorId(String counselorId) {
        this.counselorId = counselorId;
    }

    public MstCounselorModel getCounselor() {
        return counselor;
    }

    /**
     * Sets only the nested counselor model; counselorId is a separate field and is neither filled
     * from nor checked against it.
     */
    public void setCounselor(MstCounselorModel counselor) {
        this.counselor = counselor;
    }

    public String getQualification() {
        return qualification;
    }

    /**
     * Sets only the code; qualificationName is a separate field, so a caller changing the code
     * must also set the name or the two will disagree. The same holds for the other code and name
     * pairs in this class.
     */
    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getQualificationName() {
        return qualificationName;
    }

    public void setQualificationName(String qualificationName) {
        this.qualificationName = qualificationName;
    }

    /**
     * Returns null when no price was set; unboxing that into a double throws NullPointerException.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * Boxed like price, so null means unset and must be checked before arithmetic.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getReservationObject() {
        return reservationObject;
    }

    public void setReservationObject(String reservationObject) {
        this.reservationObject = reservationObject;
    }

    public String getReservationObjectName() {
        return reservationObjectName;
    }

    public void setReservationObjectName(String reservationObjectName) {
        this.reservationObjectName = reservationObjectName;
    }

    public String getReservationType() {
        return reservationType;
    }

    public void setReservationType(String reservationType) {
        this.reservationType = reservationType;
    }

    public String getReservationTypeName() {
        return reservationTypeName;
    }

    public void setReservationTypeName(String reservationTypeName) {
        this.reservationTypeName = reservationTypeName;
    }

    public String getReservationWay() {
        return reservationWay;
    }

    /**
     * Any string is accepted; the field comment gives 1 for online and 2 for customer service, but
     * nothing here enforces it.
     */
    public void setReservationWay(String reservationWay) {
        this.reservationWay = reservationWay;
    }

    /**
     * Returns the stored Date object itself, so a caller that modifies it changes this
     * reservation's date too.
     */
    public Date getReservationDate() {
        return reservationDate;
    }

    /**
     * Keeps the caller's Date object rather than a copy; later changes to that object alter the
     * stored date.
     */
    public void setReservationDate(Date reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientSexName() {
        return patientSexName;
    }

    public void setPatientSexName(String patientSexName) {
        this.patientSexName = patientSexName;
    }

    public Date getPatientBirthday() {
        return patientBirthday;
    }

    /**
     * Stored by reference like the reservation date, so later changes to the caller's object show
     * here as well.
     */
    public void setPatientBirthday(Date patientBirthday) {
        this.patientBirthday = patientBirthday;
    }

    public String getPatientMaritalStatus() {
        return patientMaritalStatus;
    }

    public void setPatientMaritalStatus(String patientMaritalStatus) {
        this.patientMaritalStatus = patientMaritalStatus;
    }

    public String getPatientMaritalStatusName() {
        return patientMaritalStatusName;
    }

    public void setPatientMaritalStatusName(String patientMaritalStatusName) {
        this.patientMaritalStatusName = patientMaritalStatusName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    /**
     * Stored as given; no format check is made on this or on the emergency phone.
     */
    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getEmergencyPerson() {
        return emergencyPerson;
    }

    public void setEmergencyPerson(String emergencyPerson) {
        this.emergencyPerson = emergencyPerson;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public String getHasMentalDiagnosis() {
        return hasMentalDiagnosis;
    }

    /**
     * Takes the flag as a string; the field comment lists 0 and 1, and the same applies to
     * hasPsychologicalCounseling and isEvaluation.
     */
    public void setHasMentalDiagnosis(String hasMentalDiagnosis) {
        this.hasMentalDiagnosis = hasMentalDiagnosis;
    }

    public String getHasPsychologicalCounseling() {
        return hasPsychologicalCounseling;
    }

    public void setHasPsychologicalCounseling(String hasPsychologicalCounseling) {
        this.hasPsychologicalCounseling = hasPsychologicalCounseling;
    }

    public String getConditionDescription() {
        return conditionDescription;
    }

    public void setConditionDescription(String conditionDescription) {
        this.conditionDescription = conditionDescription;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changes the status code only; statusName and cancelReason keep their previous values until
     * set themselves.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getIsEvaluation() {
        return isEvaluation;
    }

    public void setIsEvaluation(String isEvaluation) {
        this.isEvaluation = isEvaluation;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Date getCtime() {
        return ctime;
    }

    /**
     * Nothing in this class sets ctime or mtime automatically; each changes only through its own
     * setter.
     */
    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public Date getMtime() {
        return mtime;
    }

    public void setMtime(Date mtime) {
        this.mtime = mtime;
    }
}
