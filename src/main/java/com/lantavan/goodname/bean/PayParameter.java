/*
 * Holds the seven string fields of a payment request's parameters behind getters and setters, and
 * toString prints them all.
 */
package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 微信支付参数: the pay request's responseData (keys appid, partnerid, prepayid, noncestr,
 * timestamp, sign); packages stands for the "package" field, a Java keyword.
 */
public class PayParameter implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Stored as text and passed on as received, with no number parsing.
     */
    private String timestamp;
    private String sign;
    /**
     * Named packages because package is a reserved word in Java; filling it from a key named
     * package needs an explicit mapping or a call to setPackages.
     */
    private String packages;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    @Override
    public String toString() {
        // Every field is printed, sign included (sign comes last, not in declaration order), so
        // any code that logs this object writes out the full parameter set.
        return "PayParameter{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                + ", noncestr=" + noncestr + ", timestamp=" + timestamp + ", packages=" + packages
                + ", sign=" + sign + "}";
    }
}
