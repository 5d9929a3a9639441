/*
 * A Serializable bean of eleven String fields with plain getters and setters and no logic. Being
 * Serializable, it can travel in intent extras or bundles. Amounts and counts are kept as text, so
 * callers parse them, and any field never set stays null.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A money or points record (balance, points, rebate, withdrawal), and the distributor's account summary.
 */
public class Accountz implements Serializable {

    /**
     * None of these fields are checked or converted, and each holds exactly what was set.
     */
    private String type;
    private String num;
    private String addtime;
    private String message;
    /**
     * The setters accept anything, including null or empty strings, and the getters return it
     * unchanged.
     */
    private String amount;
    private String status;
    private String money;
    private String commision;
    private String onelevel;
    private String twolevel;
    /**
     * This field, like the others, is stored as text, so any numeric use needs parsing by the
     * caller.
     */
    private String scale;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public String getOnelevel() {
        return onelevel;
    }

    public void setOnelevel(String onelevel) {
        this.onelevel = onelevel;
    }

    public String getTwolevel() {
        return twolevel;
    }

    public void setTwolevel(String twolevel) {
        this.twolevel = twolevel;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }
}
