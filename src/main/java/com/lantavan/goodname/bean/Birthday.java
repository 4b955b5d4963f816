package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 黄历: one day's almanac entry, as HoroscopeAdapter lists it.
 */
public class Birthday implements Serializable {
    public String nn;            // 农历
    public String suici;         // 岁次
    public String shuxing;       // 生肖
    public String constellation; // 星座
    public String xinxiu;        // 星宿
    public String solar_terms;   // 24节气
    public String tszf;          // 胎神占方
    public String pzbj;          // 彭祖百忌
    public String yi;            // 宜
    public String ji;            // 忌
    public String jsyq;          // 吉神宜趋
    public String xsyq;          // 凶神宜忌
    public String chong;         // 冲
    public String season;        // 季节
    public String holiday;       // 节日
}
