/*
 * Holds a user profile as flat get/set properties with no logic. Each getter returns its field as
 * last stored, or null if it was never set, and each setter overwrites the field without checking.
 * Every field except zhimaDate is a String, so counts, averages and coordinates are held as text
 * and a caller must parse them before doing arithmetic. No field is derived from or kept in step
 * with another, so for example avatar and avatar80 can be set independently of each other.
 */
package com.dornero.beans;

public class AuthorBean {

    private String avatar;
    private String avatar80;
    private String birthday;
    /**
     * borrowScale, borrowScaleAVG and borrowTimes are separate strings; nothing here computes the
     * average or keeps the three consistent.
     */
    private String borrowScale;
    private String borrowScaleAVG;
    private String borrowTimes;
    private String city;
    private String gender;
    /**
     * The identifier is kept as text with no default, so a caller turning it into a number or
     * concatenating it must handle null.
     */
    private String id;
    private String idCard;
    private String invite;
    /**
     * lat and lon are independent, so one may be set while the other stays null; readers must
     * check both before using a location.
     */
    private String lat;
    /**
     * lendScale, lendScaleAVG and lendTimes mirror the borrow fields and are equally unlinked to
     * each other.
     */
    private String lendScale;
    private String lendScaleAVG;
    private String lendTimes;
    private String lon;
    private String nickname;
    private String signature;
    private String status;
    private String studentStatus;
    /**
     * Declared as Object rather than String, so it can hold a value of any runtime type.
     */
    private Object zhimaDate;
    private String zhimaName;
    private String zhimaOpenId;
    private String zhimaStatus;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar80() {
        return avatar80;
    }

    public void setAvatar80(String avatar80) {
        this.avatar80 = avatar80;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBorrowScale() {
        return borrowScale;
    }

    public void setBorrowScale(String borrowScale) {
        this.borrowScale = borrowScale;
    }

    public String getBorrowScaleAVG() {
        return borrowScaleAVG;
    }

    public void setBorrowScaleAVG(String borrowScaleAVG) {
        this.borrowScaleAVG = borrowScaleAVG;
    }

    public String getBorrowTimes() {
        return borrowTimes;
    }

    public void setBorrowTimes(String borrowTimes) {
        this.borrowTimes = borrowTimes;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns the stored text unchanged; this is null if setId was never called or was passed
     * null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLendScale() {
        return lendScale;
    }

    public void setLendScale(String lendScale) {
        this.lendScale = lendScale;
    }

    public String getLendScaleAVG() {
        return lendScaleAVG;
    }

    public void setLendScaleAVG(String lendScaleAVG) {
        this.lendScaleAVG = lendScaleAVG;
    }

    public String getLendTimes() {
        return lendTimes;
    }

    public void setLendTimes(String lendTimes) {
        this.lendTimes = lendTimes;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(String studentStatus) {
        this.studentStatus = studentStatus;
    }

    /**
     * Returns the raw object; cast it only after an instanceof check, since the setter accepts any
     * type.
     */
    public Object getZhimaDate() {
        return zhimaDate;
    }

    /**
     * Accepts any object, including null, and stores the reference as given.
     */
    public void setZhimaDate(Object zhimaDate) {
        this.zhimaDate = zhimaDate;
    }

    public String getZhimaName() {
        return zhimaName;
    }

    public void setZhimaName(String zhimaName) {
        this.zhimaName = zhimaName;
    }

    public String getZhimaOpenId() {
        return zhimaOpenId;
    }

    public void setZhimaOpenId(String zhimaOpenId) {
        this.zhimaOpenId = zhimaOpenId;
    }

    public String getZhimaStatus() {
        return zhimaStatus;
    }

    /**
     * Like every setter here, this stores the value without trimming or validation, so blank or
     * null strings pass straight through.
     */
    public void setZhimaStatus(String zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }
}
