/*
 * Carries one counselor record as a serializable bean that also inherits userId, pageIndex and
 * pageSize from PageParameter, so a single object can carry row data together with paging input.
 * Every field is private and is read and written only through a plain getter and setter pair, with
 * no validation, copying or defaults, so each field stays null until it is set. Attributes named
 * is*, access*, age and the zx-prefixed groups are held as raw Strings, and whatever text is set
 * is kept exactly as given. toString renders a fixed subset of the fields as one line for logging.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Extending PageParameter gives every instance the inherited userId, pageIndex and pageSize. Those
 * inherited getters return 0 instead of null or a negative number, so paging code reading this
 * model never sees either paging value as null.
 */
public class MstCounselorModel extends PageParameter implements Serializable {
	/**
	 * Fixed at 1 for Java serialization of the fields declared in this class. Changing it makes
	 * previously serialized instances fail to deserialize with InvalidClassException.
	 * PageParameter declares its own separate constant, which covers the inherited fields.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as a String with no format or uniqueness check. It is null on a freshly constructed
	 * instance.
	 */
	private String counselorId;
    private String name;
    /**
     * Age is a String rather than a number, so no range or numeric check happens here. Callers
     * that need arithmetic must parse it themselves.
     */
    private String age;
    /**
     * Boxed Integer, so an unset count is null rather than 0. Unboxing it, for example in
     * visitCount + 1, throws NullPointerException until a value has been set.
     */
    private Integer visitCount;
    private String sortCode;
    private String location;
    private String summary;
    /**
     * price and praiseRate are boxed Doubles, so either may be null. Being binary floating point,
     * a value such as 0.1 is not held exactly, and sums of prices can show rounding error.
     */
    private Double price;
    private String releaseStatus;
    private String qualificationName;
    /**
     * releaseDate, ctime and mtime hold mutable java.util.Date objects. The setters store the
     * given reference and the getters return it, so changing the Date afterwards through either
     * side also changes the value inside this model.
     */
    private Date releaseDate;
    /**
     * The is* and access* attributes are Strings, not booleans. This class accepts any text for
     * them and does not decide which values mean on or off; that comparison is left to whoever
     * reads them.
     */
    private String isEnterpriseService;
    private String isOnlineReservation;
    private String accessTelephoneAdvisory;
    /**
     * The five str-prefixed fields, from strZXLP to strZXLYZC, are independent Strings. No code in
     * this class builds them from the individual zx-prefixed fields below or keeps the two in
     * step.
     */
    private String strZXLP;
    private String strZXDX;
    private String strZXLYGR;
    private String strZXLYJT;
    private String strZXLYZC;
    private String qualification;
    /**
     * Declared apart from the other zxlyJt field further down, but handled the same way: a plain
     * String with its own getter and setter.
     */
    private String zxlyJtHunyinwenti;
    private String consultationConcept;
    private String background;
    private String technicalOrientation;
    private String workingObject;
    private String imageUrl;
    private String thumbnailImageUrl;
    private Double praiseRate;
    private String isDelete;
    private String isSigned;
    private Date ctime;
    private Date mtime;
    /**
     * The setter keeps the caller's List itself, and the getter hands back that same List. Adding
     * to or clearing it through either reference changes what this model holds. It is null until
     * set, and duplicate or null elements inside it are not filtered.
     */
    private List<String> filter;
    
    /**
     * accessVideoAdvisory and accessFaceAdvisory are Strings like accessTelephoneAdvisory. Their
     * accessors sit in different places in the class but behave identically.
     */
    private String accessVideoAdvisory;
    private String accessFaceAdvisory;
    
    /**
     * From here to the end of the field list, each zx-prefixed field is an independent String
     * grouped by prefix (zxdx, zxlp, zxlyGr, zxlyJt, zxlyZc). None is derived from another, and
     * none of them is printed by toString.
     */
    private String zxdxYouer;
    private String zxdxErtong;
    private String zxdxQingshaonian;
    private String zxdxChengnianren;
    private String zxdxLaoren;
    private String zxdxYunchanfu;
    private String zxdxQita;
    private String zxlpRenzhixingwei;
    private String zxlpJingshenfenxi;
    private String zxlpRenbenzhuyi;
    private String zxlpXinlidonglixueliaofa;
    private String zxlpCunzaizhuyi;
    private String zxlpGeshitaliaofa;
    private String zxlpJiaodianjiejue;
    private String zxlpCuimian;
    private String zxlpShapan;
    private String zxlpHuihua;
    private String zxlpXushiliaofa;
    private String zxlpZhengnian;
    private String zxlpJienayuchengnuoliaofa;
    private String zxlpBianzhengyuxingweiliaofa;
    private String zxlpBiaodaxingyishuliaofa;
    private String zxlpYouxiliaofa;
    private String zxlpChaogerenxinli;
    private String zxlpQita;
    private String zxlyGrQinmiguanxi;
    private String zxlyGrQingganwenti;
    private String zxlyGrQinzijiaoyu;
    private String zxlyGrJiatingwenti;
    private String zxlyGrRenjiguanxi;
    private String zxlyGrQingxuyali;
    private String zxlyGrQingshaonianwenti;
    private String zxlyGrGerenchengzhang;
    private String zxlyGrZhongnianweiji;
    private String zxlyGrJiankangweiji;
    private String zxlyGrXingxinli;
    private String zxlyGrQita;
    private String zxlyJtJiatingguanxi;
    private String zxlyZcZhiyejuandai;
    private String zxlyZcYaliguanli;
    private String zxlyZcHezuochongtu;
    private String zxlyZcRenjiguanxi;
    private String zxlyZcZhiyeguihua;

    public String getCounselorId() {
        return counselorId;
    }

    /**
     * Stores the id unchanged; null is accepted, and nothing stops two instances from holding the
     * same id.
     */
    public void setCounselorId(String counselorId) {
        this.counselorId = counselorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    /**
     * Any Integer is accepted, including negative numbers and null.
     */
    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * No check on sign or NaN: after setPrice(-1.0), getPrice() returns -1.0.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getQualificationName() {
        return qualificationName;
    }

    public void setQualificationName(String qualificationName) {
        this.qualificationName = qualificationName;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getIsEnterpriseService() {
        return isEnterpriseService;
    }

    public void setIsEnterpriseService(String isEnterpriseService) {
        this.isEnterpriseService = isEnterpriseService;
    }

    public String getIsOnlineReservation() {
        return isOnlineReservation;
    }

    public void setIsOnlineReservation(String isOnlineReservation) {
        this.isOnlineReservation = isOnlineReservation;
    }

    public String getAccessTelephoneAdvisory() {
        return accessTelephoneAdvisory;
    }

    public void setAccessTelephoneAdvisory(String accessTelephoneAdvisory) {
        this.accessTelephoneAdvisory = accessTelephoneAdvisory;
    }

    public String getStrZXLP() {
        return strZXLP;
    }

    public void setStrZXLP(String strZXLP) {
        this.strZXLP = strZXLP;
    }

    public String getStrZXDX() {
        return strZXDX;
    }

    public void setStrZXDX(String strZXDX) {
        this.strZXDX = strZXDX;
    }

    public String getStrZXLYGR() {
        return strZXLYGR;
    }

    public void setStrZXLYGR(String strZXLYGR) {
        this.strZXLYGR = strZXLYGR;
    }

    public String getStrZXLYJT() {
        return strZXLYJT;
    }

    public void setStrZXLYJT(String strZXLYJT) {
        this.strZXLYJT = strZXLYJT;
    }

    public String getStrZXLYZC() {
        return strZXLYZC;
    }

    public void setStrZXLYZC(String strZXLYZC) {
        this.strZXLYZC = strZXLYZC;
    }

    public String getAccessFaceAdvisory() {
        return accessFaceAdvisory;
    }

    public void setAccessFaceAdvisory(String accessFaceAdvisory) {
        this.accessFaceAdvisory = accessFaceAdvisory;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getZxlyJtHunyinwenti() {
        return zxlyJtHunyinwenti;
    }

    public void setZxlyJtHunyinwenti(String zxlyJtHunyinwenti) {
        this.zxlyJtHunyinwenti = zxlyJtHunyinwenti;
    }

    public String getConsultationConcept() {
        return consultationConcept;
    }

    public void setConsultationConcept(String consultationConcept) {
        this.consultationConcept = consultationConcept;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTechnicalOrientation() {
        return technicalOrientation;
    }

    public void setTechnicalOrientation(String technicalOrientation) {
        this.technicalOrientation = technicalOrientation;
    }

    public String getWorkingObject() {
        return workingObject;
    }

    public void setWorkingObject(String workingObject) {
        this.workingObject = workingObject;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    /**
     * Returns whatever Double was set, including null, NaN or a negative value, because the setter
     * performs no range check.
     */
    public Double getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(Double praiseRate) {
        this.praiseRate = praiseRate;
    }

    /**
     * Returns the raw String; this class neither interprets the value nor changes its own
     * behaviour because of it.
     */
    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    /**
     * Returns the stored Date itself, not a copy. A caller that calls setTime on the result edits
     * this model's ctime.
     */
    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public Date getMtime() {
        return mtime;
    }

    public void setMtime(Date mtime) {
        this.mtime = mtime;
    }

    /**
     * Returns the stored reference, which may be null, so callers iterating it should check for
     * null first.
     */
    public List<String> getFilter() {
        return filter;
    }

    public void setFilter(List<String> filter) {
        this.filter = filter;
    }

    public String getZxdxYouer() {
        return zxdxYouer;
    }

    public void setZxdxYouer(String zxdxYouer) {
        this.zxdxYouer = zxdxYouer;
    }

    public String getZxdxErtong() {
        return zxdxErtong;
    }

    public void setZxdxErtong(String zxdxErtong) {
        this.zxdxErtong = zxdxErtong;
    }

    public String getZxdxQingshaonian() {
        return zxdxQingshaonian;
    }

    public void setZxdxQingshaonian(String zxdxQingshaonian) {
        this.zxdxQingshaonian = zxdxQingshaonian;
    }

    public String getZxdxChengnianren() {
        return zxdxChengnianren;
    }

    public void setZxdxChengnianren(String zxdxChengnianren) {
        this.zxdxChengnianren = zxdxChengnianren;
    }

    public String getZxdxLaoren() {
        return zxdxLaoren;
    }

    public void setZxdxLaoren(String zxdxLaoren) {
        this.zxdxLaoren = zxdxLaoren;
    }

    public String getZxdxYunchanfu() {
        return zxdxYunchanfu;
    }

    public void setZxdxYunchanfu(String zxdxYunchanfu) {
        this.zxdxYunchanfu = zxdxYunchanfu;
    }

    public String getZxdxQita() {
        return zxdxQita;
    }

    public void setZxdxQita(String zxdxQita) {
        this.zxdxQita = zxdxQita;
    }

    public String getZxlpRenzhixingwei() {
        return zxlpRenzhixingwei;
    }

    public void setZxlpRenzhixingwei(String zxlpRenzhixingwei) {
        this.zxlpRenzhixingwei = zxlpRenzhixingwei;
    }

    public String getZxlpJingshenfenxi() {
        return zxlpJingshenfenxi;
    }

    public void setZxlpJingshenfenxi(String zxlpJingshenfenxi) {
        this.zxlpJingshenfenxi = zxlpJingshenfenxi;
    }

    public String getZxlpRenbenzhuyi() {
        return zxlpRenbenzhuyi;
    }

    public void setZxlpRenbenzhuyi(String zxlpRenbenzhuyi) {
        this.zxlpRenbenzhuyi = zxlpRenbenzhuyi;
    }

    public String getZxlpXinlidonglixueliaofa() {
        return zxlpXinlidonglixueliaofa;
    }

    public void setZxlpXinlidonglixueliaofa(String zxlpXinlidonglixueliaofa) {
        this.zxlpXinlidonglixueliaofa = zxlpXinlidonglixueliaofa;
    }

    public String getZxlpCunzaizhuyi() {
        return zxlpCunzaizhuyi;
    }

    public void setZxlpCunzaizhuyi(String zxlpCunzaizhuyi) {
        this.zxlpCunzaizhuyi = zxlpCunzaizhuyi;
    }

    public String getZxlpGeshitaliaofa() {
        return zxlpGeshitaliaofa;
    }

    public void setZxlpGeshitaliaofa(String zxlpGeshitaliaofa) {
        this.zxlpGeshitaliaofa = zxlpGeshitaliaofa;
    }

    public String getZxlpJiaodianjiejue() {
        return zxlpJiaodianjiejue;
    }

    public void setZxlpJiaodianjiejue(String zxlpJiaodianjiejue) {
        this.zxlpJiaodianjiejue = zxlpJiaodianjiejue;
    }

    public String getZxlpCuimian() {
        return zxlpCuimian;
    }

    public void setZxlpCuimian(String zxlpCuimian) {
        this.zxlpCuimian = zxlpCuimian;
    }

    public String getZxlpShapan() {
        return zxlpShapan;
    }

    public void setZxlpShapan(String zxlpShapan) {
        this.zxlpShapan = zxlpShapan;
    }

    public String getZxlpHuihua() {
        return zxlpHuihua;
    }

    public void setZxlpHuihua(String zxlpHuihua) {
        this.zxlpHuihua = zxlpHuihua;
    }

    public String getZxlpXushiliaofa() {
        return zxlpXushiliaofa;
    }

    public void setZxlpXushiliaofa(String zxlpXushiliaofa) {
        this.zxlpXushiliaofa = zxlpXushiliaofa;
    }

    public String getZxlpZhengnian() {
        return zxlpZhengnian;
    }

    public void setZxlpZhengnian(String zxlpZhengnian) {
        this.zxlpZhengnian = zxlpZhengnian;
    }

    public String getZxlpJienayuchengnuoliaofa() {
        return zxlpJienayuchengnuoliaofa;
    }

    public void setZxlpJienayuchengnuoliaofa(String zxlpJienayuchengnuoliaofa) {
        this.zxlpJienayuchengnuoliaofa = zxlpJienayuchengnuoliaofa;
    }

    public String getZxlpBianzhengyuxingweiliaofa() {
        return zxlpBianzhengyuxingweiliaofa;
    }

    public void setZxlpBianzhengyuxingweiliaofa(String zxlpBianzhengyuxingweiliaofa) {
        this.zxlpBianzhengyuxingweiliaofa = zxlpBianzhengyuxingweiliaofa;
    }

    public String getZxlpBiaodaxingyishuliaofa() {
        return zxlpBiaodaxingyishuliaofa;
    }

    public void setZxlpBiaodaxingyishuliaofa(String zxlpBiaodaxingyishuliaofa) {
        this.zxlpBiaodaxingyishuliaofa = zxlpBiaodaxingyishuliaofa;
    }

    public String getZxlpYouxiliaofa() {
        return zxlpYouxiliaofa;
    }

    public void setZxlpYouxiliaofa(String zxlpYouxiliaofa) {
        this.zxlpYouxiliaofa = zxlpYouxiliaofa;
    }

    public String getZxlpChaogerenxinli() {
        return zxlpChaogerenxinli;
    }

    public void setZxlpChaogerenxinli(String zxlpChaogerenxinli) {
        this.zxlpChaogerenxinli = zxlpChaogerenxinli;
    }

    public String getZxlpQita() {
        return zxlpQita;
    }

    public void setZxlpQita(String zxlpQita) {
        this.zxlpQita = zxlpQita;
    }

    public String getZxlyGrQinmiguanxi() {
        return zxlyGrQinmiguanxi;
    }

    public void setZxlyGrQinmiguanxi(String zxlyGrQinmiguanxi) {
        this.zxlyGrQinmiguanxi = zxlyGrQinmiguanxi;
    }

    public String getZxlyGrQingganwenti() {
        return zxlyGrQingganwenti;
    }

    public void setZxlyGrQingganwenti(String zxlyGrQingganwenti) {
        this.zxlyGrQingganwenti = zxlyGrQingganwenti;
    }

    public String getZxlyGrQinzijiaoyu() {
        return zxlyGrQinzijiaoyu;
    }

    public void setZxlyGrQinzijiaoyu(String zxlyGrQinzijiaoyu) {
        this.zxlyGrQinzijiaoyu = zxlyGrQinzijiaoyu;
    }

    public String getZxlyGrJiatingwenti() {
        return zxlyGrJiatingwenti;
    }

    public void setZxlyGrJiatingwenti(String zxlyGrJiatingwenti) {
        this.zxlyGrJiatingwenti = zxlyGrJiatingwenti;
    }

    public String getZxlyGrRenjiguanxi() {
        return zxlyGrRenjiguanxi;
    }

    public void setZxlyGrRenjiguanxi(String zxlyGrRenjiguanxi) {
        this.zxlyGrRenjiguanxi = zxlyGrRenjiguanxi;
    }

    public String getZxlyGrQingxuyali() {
        return zxlyGrQingxuyali;
    }

    public void setZxlyGrQingxuyali(String zxlyGrQingxuyali) {
        this.zxlyGrQingxuyali = zxlyGrQingxuyali;
    }

    public String getZxlyGrQingshaonianwenti() {
        return zxlyGrQingshaonianwenti;
    }

    public void setZxlyGrQingshaonianwenti(String zxlyGrQingshaonianwenti) {
        this.zxlyGrQingshaonianwenti = zxlyGrQingshaonianwenti;
    }

    public String getZxlyGrGerenchengzhang() {
        return zxlyGrGerenchengzhang;
    }

    public void setZxlyGrGerenchengzhang(String zxlyGrGerenchengzhang) {
        this.zxlyGrGerenchengzhang = zxlyGrGerenchengzhang;
    }

    public String getZxlyGrZhongnianweiji() {
        return zxlyGrZhongnianweiji;
    }

    public void setZxlyGrZhongnianweiji(String zxlyGrZhongnianweiji) {
        this.zxlyGrZhongnianweiji = zxlyGrZhongnianweiji;
    }

    public String getZxlyGrJiankangweiji() {
        return zxlyGrJiankangweiji;
    }

    public void setZxlyGrJiankangweiji(String zxlyGrJiankangweiji) {
        this.zxlyGrJiankangweiji = zxlyGrJiankangweiji;
    }

    public String getZxlyGrXingxinli() {
        return zxlyGrXingxinli;
    }

    public void setZxlyGrXingxinli(String zxlyGrXingxinli) {
        this.zxlyGrXingxinli = zxlyGrXingxinli;
    }

    public String getZxlyGrQita() {
        return zxlyGrQita;
    }

    public void setZxlyGrQita(String zxlyGrQita) {
        this.zxlyGrQita = zxlyGrQita;
    }

    public String getZxlyJtJiatingguanxi() {
        return zxlyJtJiatingguanxi;
    }

    public void setZxlyJtJiatingguanxi(String zxlyJtJiatingguanxi) {
        this.zxlyJtJiatingguanxi = zxlyJtJiatingguanxi;
    }

    public String getZxlyZcZhiyejuandai() {
        return zxlyZcZhiyejuandai;
    }

    public void setZxlyZcZhiyejuandai(String zxlyZcZhiyejuandai) {
        this.zxlyZcZhiyejuandai = zxlyZcZhiyejuandai;
    }

    public String getZxlyZcYaliguanli() {
        return zxlyZcYaliguanli;
    }

    public void setZxlyZcYaliguanli(String zxlyZcYaliguanli) {
        this.zxlyZcYaliguanli = zxlyZcYaliguanli;
    }

    public String getZxlyZcHezuochongtu() {
        return zxlyZcHezuochongtu;
    }

    public void setZxlyZcHezuochongtu(String zxlyZcHezuochongtu) {
        this.zxlyZcHezuochongtu = zxlyZcHezuochongtu;
    }

    public String getZxlyZcRenjiguanxi() {
        return zxlyZcRenjiguanxi;
    }

    public void setZxlyZcRenjiguanxi(String zxlyZcRenjiguanxi) {
        this.zxlyZcRenjiguanxi = zxlyZcRenjiguanxi;
    }

    public String getZxlyZcZhiyeguihua() {
        return zxlyZcZhiyeguihua;
    }

    public void setZxlyZcZhiyeguihua(String zxlyZcZhiyeguihua) {
        this.zxlyZcZhiyeguihua = zxlyZcZhiyeguihua;
    }

    /**
     * Static, so this method is hidden rather than overridden.
     * MstCounselorModel.getSerialVersionUID() returns 1, while PageParameter.getSerialVersionUID()
     * returns that class's own constant; which one runs depends on the class named in the call,
     * not on the object.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

	/**
	 * Placed after getSerialVersionUID but paired with the accessVideoAdvisory field in the same
	 * way as every other accessor.
	 */
	public String getAccessVideoAdvisory() {
		return accessVideoAdvisory;
	}

	public void setAccessVideoAdvisory(String accessVideoAdvisory) {
		this.accessVideoAdvisory = accessVideoAdvisory;
	}
    
    /**
     * Builds a one-line description for logs and debugging. Null fields print as the text null,
     * because StringBuilder.append writes that for a null reference.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getClass() is resolved at run time, so a subclass instance prints its own simple name
        // instead of MstCounselorModel.
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Neither this class nor PageParameter overrides hashCode, so this prints the Object
        // identity hash. Two instances with identical fields normally show different numbers, and
        // the value differs between runs.
        sb.append("Hash = ").append(hashCode());
        // Only part of the state is printed. qualificationName, the str-prefixed fields, filter,
        // accessVideoAdvisory, every zx-prefixed field and the inherited userId, pageIndex and
        // pageSize are left out, so a new field appears here only if a line is added for it.
        sb.append(", counselorId=").append(counselorId);
        sb.append(", name=").append(name);
        sb.append(", age=").append(age);
        sb.append(", visitCount=").append(visitCount);
        sb.append(", sortCode=").append(sortCode);
        sb.append(", location=").append(location);
        sb.append(", summary=").append(summary);
        // A non-null Double prints through Double.toString, so 12.5 prints as 12.5 and values from
        // ten million up switch to exponent form, such as 1.0E7.
        sb.append(", price=").append(price);
        sb.append(", releaseStatus=").append(releaseStatus);
        // Date values print through Date.toString, which uses the JVM default time zone, so the
        // same releaseDate can read differently on servers set to different zones.
        sb.append(", releaseDate=").append(releaseDate);
        sb.append(", isEnterpriseService=").append(isEnterpriseService);
        sb.append(", isOnlineReservation=").append(isOnlineReservation);
        sb.append(", accessTelephoneAdvisory=").append(accessTelephoneAdvisory);
        sb.append(", accessFaceAdvisory=").append(accessFaceAdvisory);
        sb.append(", qualification=").append(qualification);
        sb.append(", consultationConcept=").append(consultationConcept);
        sb.append(", background=").append(background);
        sb.append(", technicalOrientation=").append(technicalOrientation);
        sb.append(", workingObject=").append(workingObject);
        sb.append(", imageUrl=").append(imageUrl);
        sb.append(", thumbnailImageUrl=").append(thumbnailImageUrl);
        sb.append(", praiseRate=").append(praiseRate);
        sb.append(", isDelete=").append(isDelete);
        sb.append(", isSigned=").append(isSigned);
        sb.append(", ctime=").append(ctime);
        sb.append(", mtime=").append(mtime);
        // The name resolves to this class's own constant, so this entry always prints 1.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
