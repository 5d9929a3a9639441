/*
 * Holds one user's profile for the xUtils database layer. The @Table, @Id and @Column annotations
 * tell the library which table and column each field maps to, while @Transient fields stay in
 * memory only and are never read from or written to the table. The class does no parsing,
 * validation or conversion, so callers read and write each value through its getter and setter
 * exactly as stored. The flags isInit and signin and the sessionId carry in-app session state
 * beside the persisted profile, so they start at their field defaults on every instance.
 */
package com.albelix.botostar.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * Rows go to the table named teacher, not one named after the class, so queries and schema changes
 * must use that name.
 */
@Table(name = "teacher")
public class Userz {


    /**
     * Row key for the table, and the only stored field that is not a String; every other column is
     * kept as text.
     */
    @Id
    private int id;
    /**
     * Each column name comes from its annotation, not from the field. Renaming a field leaves its
     * column alone, while editing an annotation points the field at a different column.
     */
    @Column(column = "uid")
    private String uid;
    @Column(column = "username")
    private String username;
    @Column(column = "password")
    private String password;
    @Column(column = "account")
    private String account;
    @Column(column = "nickname")
    private String nickname;
    @Column(column = "store") //门店
    private String store;
    @Column(column = "sex")
    private String sex;
    @Column(column = "city")
    private String city;
    @Column(column = "level")
    private String level;
    @Column(column = "balance")
    private String balance;
    @Column(column = "integral")
    private String integral;
    /**
     * The column is spelled commision, matching the field, and lookups by column name must use
     * this exact spelling.
     */
    @Column(column = "commision")
    private String commision;
    @Column(column = "instid")
    private String instid;
    @Column(column = "province")
    private String province;
    @Column(column = "realname")
    private String realname;
    @Column(column = "form")
    private String form;
    @Column(column = "invite")
    private String invite;
    @Column(column = "avatar")
    private String avatar;
    @Column(column = "status")
    private String status;
    @Column(column = "vote")
    private String vote;
    @Column(column = "lastime")
    private String lastime;
    @Column(column = "regtime")
    private String regtime;
    @Column(column = "levelIntegr")
    private String levelIntegr;
    @Column(column = "fansnum")
    private String fansnum;
    @Column(column = "IMEI")
    private String IMEI;
    @Column(column = "diffIntegr")
    private String diffIntegr;
    /**
     * 手机号码
     */
    @Column(column = "mobile")
    private String mobile;
    /**
     * 登录次数
     */
    @Column(column = "lognum")
    private String lognum;
    /**
     * 用户的运营状态
     */
    @Column(column = "halt")
    private String halt;
    /**
     * Unlike the other fields, this one starts as an empty string, so getRelauid on a freshly
     * constructed object returns a non-null value.
     */
    @Column(column = "relauid")
    private String relauid = "";
    /**
     * 下一等级
     */
    @Column(column = "nextlevel")
    private String nextlevel;
    /**
     * 消费者与医护者的知对应比例。
     */
    @Column(column = "scale")
    private String scale;
    /**
     * 用户第三方登录凭证token。
     */
    @Column(column = "open_auth")
    private String open_auth;
    @Column(column = "notifacTime") // TeacherDao.updateNotifaTime
    private String notifacTime;
    /**
     * Not written to the table, so an instance read back from the database has a null sessionId
     * until setSessionId is called.
     */
    @Transient
    private String sessionId;
    /**
     * 用户是否处于注册状态的标识
     */
    @Transient
    private boolean isInit = false;
    /**
     * 用户是否处于登陆状态的标识
     */
    @Transient
    private boolean signin = false;

    public int getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRelauid() {
        return relauid;
    }

    public void setRelauid(String relauid) {
        this.relauid = relauid;
    }

    /**
     * Writes the same isInit field as setIsInit, and both setters behave alike. Neither value
     * survives a save and reload, because the field is transient.
     */
    public void setInit(boolean init) {
        isInit = init;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * signin defaults to false and, being transient, is false again on any instance loaded from
     * the table.
     */
    public boolean isSignin() {
        return signin;
    }

    public void setSignin(boolean signin) {
        this.signin = signin;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }


    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    /**
     * Has the same effect as setInit above.
     */
    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNextlevel() {
        return nextlevel;
    }

    public void setNextlevel(String nextlevel) {
        this.nextlevel = nextlevel;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public String getOpen_auth() {
        return open_auth;
    }

    public void setOpen_auth(String open_auth) {
        this.open_auth = open_auth;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIntegral() {
        return integral;
    }

    /**
     * Accepts any text, null included; nothing ties integral to levelIntegr, diffIntegr or level.
     */
    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Stores the value as given, so any numeric use of balance or commision needs parsing by the
     * caller.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastime() {
        return lastime;
    }

    public void setLastime(String lastime) {
        this.lastime = lastime;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getFansnum() {
        return fansnum;
    }

    public void setFansnum(String fansnum) {
        this.fansnum = fansnum;
    }

    public String getIMEI() {
        return IMEI;
    }

    /**
     * The column and the field share the upper-case name IMEI, so the getter and setter carry it
     * too.
     */
    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getDiffIntegr() {
        return diffIntegr;
    }

    public void setDiffIntegr(String diffIntegr) {
        this.diffIntegr = diffIntegr;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * The count is held as a String, so a caller increments it by parsing it and formatting it
     * again.
     */
    public String getLognum() {
        return lognum;
    }

    public void setLognum(String lognum) {
        this.lognum = lognum;
    }

    public String getHalt() {
        return halt;
    }

    public void setHalt(String halt) {
        this.halt = halt;
    }

    public String getLevelIntegr() {
        return levelIntegr;
    }

    public void setLevelIntegr(String levelIntegr) {
        this.levelIntegr = levelIntegr;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * No format check is made on the number.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNotifacTime() {
        return notifacTime;
    }

    /**
     * Changes only this object; the stored notifacTime column changes only when the object is
     * written back through the database layer.
     */
    public void setNotifacTime(String notifacTime) {
        this.notifacTime = notifacTime;
    }
}
