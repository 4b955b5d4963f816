/*
 * A serializable holder for one character of a name: its forms, stroke counts, pinyin, initial and
 * final, radical, element, input code and explanations, each a string behind a getter and setter,
 * plus an int code. Because the JSON keys are the Chinese field names, a renamed field no longer
 * matches its key.
 */
package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * One character of a name (array names_info); the JSON keys are the field names.
 */
public class NameInfo implements Serializable {
    private String 汉字;
    private String 简体;
    private String 繁体;
    /**
     * Both stroke counts are strings, not numbers, so they must be parsed before any arithmetic; a
     * non-numeric value is kept as it was received.
     */
    private String 简体笔画数;
    private String 康熙笔画数;
    /**
     * Two separate pinyin strings; nothing here derives one from the other.
     */
    private String 拼音1;
    private String 拼音2;
    private String 声母;
    private String 韵母;
    private String 部首;
    private String 五行属性;
    private String 五笔;
    private String 基本解释;
    private String 详细解释;
    /**
     * The only field that is not a string; if it is never set it reads 0.
     */
    private int code;

    public String get汉字() {
        return 汉字;
    }

    public void set汉字(String 汉字) {
        this.汉字 = 汉字;
    }

    public String get简体() {
        return 简体;
    }

    public void set简体(String 简体) {
        this.简体 = 简体;
    }

    public String get繁体() {
        return 繁体;
    }

    public void set繁体(String 繁体) {
        this.繁体 = 繁体;
    }

    public String get简体笔画数() {
        return 简体笔画数;
    }

    public void set简体笔画数(String 简体笔画数) {
        this.简体笔画数 = 简体笔画数;
    }

    public String get康熙笔画数() {
        return 康熙笔画数;
    }

    public void set康熙笔画数(String 康熙笔画数) {
        this.康熙笔画数 = 康熙笔画数;
    }

    public String get拼音1() {
        return 拼音1;
    }

    public void set拼音1(String 拼音1) {
        this.拼音1 = 拼音1;
    }

    public String get拼音2() {
        return 拼音2;
    }

    public void set拼音2(String 拼音2) {
        this.拼音2 = 拼音2;
    }

    public String get声母() {
        return 声母;
    }

    public void set声母(String 声母) {
        this.声母 = 声母;
    }

    public String get韵母() {
        return 韵母;
    }

    public void set韵母(String 韵母) {
        this.韵母 = 韵母;
    }

    public String get部首() {
        return 部首;
    }

    public void set部首(String 部首) {
        this.部首 = 部首;
    }

    public String get五行属性() {
        return 五行属性;
    }

    public void set五行属性(String 五行属性) {
        this.五行属性 = 五行属性;
    }

    public String get五笔() {
        return 五笔;
    }

    public void set五笔(String 五笔) {
        this.五笔 = 五笔;
    }

    public String get基本解释() {
        return 基本解释;
    }

    public void set基本解释(String 基本解释) {
        this.基本解释 = 基本解释;
    }

    public String get详细解释() {
        return 详细解释;
    }

    public void set详细解释(String 详细解释) {
        this.详细解释 = 详细解释;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
