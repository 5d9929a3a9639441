/*
 * A serializable order bean with twenty-seven string fields and four object fields: a District, an
 * OrderCarType, a list of OrderServerType and a list of OrderGood. Nothing in the class computes,
 * validates or links one field from another, so every value holds only what a caller last set.
 * Which fields are filled depends on the kind of order the caller builds, and any field never set
 * stays null.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order (shop, service, promo or recharge). gid, sid, num and price of a service order are
 * comma-separated lists; pids, orderCarType, orderGoods and district are filled while booking.
 */
public class Order implements Serializable {

    private String ordersn;
    /**
     * status and phase are free text; no setter limits them to a known set of codes, so any value
     * the caller sets is kept.
     */
    private String status;
    private String phase;
    private String servetype;
    private String payWay;
    private String name;
    private String phone;
    private String address;
    /**
     * addtime, create_addtime, yueTime and doortime are all strings, so this class does no date
     * parsing or comparison.
     */
    private String addtime;
    private String create_addtime;
    private String yueTime;
    private String doortime;
    private String remark;
    private String body;
    private String image;
    /**
     * As comma-separated text these are read by splitting; for example "3,7".split(",") gives two
     * entries. Nothing here checks that gid, sid, num and price hold the same number of entries.
     */
    private String gid;
    private String sid;
    private String num;
    /**
     * price, count, money and total_fee are separate strings. Nothing here derives one from
     * another, so a caller that changes num or price must also update the totals itself.
     */
    private String price;
    private String count;
    private String money;
    private String total_fee;
    private String mintegral;
    private String clas;
    private String project;
    private String expname;
    private String expcode;
    /**
     * Held by reference: the setter stores the given object, so later changes to that District
     * show through getDistrict.
     */
    private District district;
    private OrderCarType orderCarType;
    /**
     * The list is stored and returned as the same instance, not a copy, and stays null until
     * setPids is called.
     */
    private ArrayList<OrderServerType> pids;
    /**
     * Same reference handling as pids: callers that add to the returned list change the order's
     * own list.
     */
    private ArrayList<OrderGood> orderGoods;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getServetype() {
        return servetype;
    }

    public void setServetype(String servetype) {
        this.servetype = servetype;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCreate_addtime(String create_addtime) {
        this.create_addtime = create_addtime;
    }

    public String getYueTime() {
        return yueTime;
    }

    public void setYueTime(String yueTime) {
        this.yueTime = yueTime;
    }

    public String getDoortime() {
        return doortime;
    }

    public void setDoortime(String doortime) {
        this.doortime = doortime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setMintegral(String mintegral) {
        this.mintegral = mintegral;
    }

    public String getClas() {
        return clas;
    }

    public void setClas(String clas) {
        this.clas = clas;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getExpname() {
        return expname;
    }

    public void setExpname(String expname) {
        this.expname = expname;
    }

    public String getExpcode() {
        return expcode;
    }

    public void setExpcode(String expcode) {
        this.expcode = expcode;
    }

    public District getDistrict() {
        return district;
    }

    public void setDistrict(District district) {
        this.district = district;
    }

    public OrderCarType getOrderCarType() {
        return orderCarType;
    }

    public void setOrderCarType(OrderCarType orderCarType) {
        this.orderCarType = orderCarType;
    }

    public ArrayList<OrderServerType> getPids() {
        return pids;
    }

    public void setPids(ArrayList<OrderServerType> pids) {
        this.pids = pids;
    }

    public ArrayList<OrderGood> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(ArrayList<OrderGood> orderGoods) {
        this.orderGoods = orderGoods;
    }
}
