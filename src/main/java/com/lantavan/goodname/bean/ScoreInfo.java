/*
 * A serializable holder for one grid-number reading: a good-or-bad verdict, three explanations,
 * and readings for foundation, family, meaning, health and hint, each a string behind a getter and
 * setter. A field that is never set reads null.
 */
package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 数理: one grid number (天格/地格/人格) or the five elements read (wuxingxiang); the JSON keys are the field names.
 */
public class ScoreInfo implements Serializable {
    /**
     * The verdict is free text, not an enum or flag, so comparisons must match its exact wording.
     */
    private String 吉凶;
    private String 解释一;
    private String 解释二;
    private String 解释三;
    private String 基业;
    private String 家庭;
    private String 含义;
    private String 健康;
    private String 数理暗示;

    public String get吉凶() {
        return 吉凶;
    }

    public void set吉凶(String 吉凶) {
        this.吉凶 = 吉凶;
    }

    public String get解释一() {
        return 解释一;
    }

    public void set解释一(String 解释一) {
        this.解释一 = 解释一;
    }

    public String get解释二() {
        return 解释二;
    }

    public void set解释二(String 解释二) {
        this.解释二 = 解释二;
    }

    public String get解释三() {
        return 解释三;
    }

    public void set解释三(String 解释三) {
        this.解释三 = 解释三;
    }

    public String get基业() {
        return 基业;
    }

    public void set基业(String 基业) {
        this.基业 = 基业;
    }

    public String get家庭() {
        return 家庭;
    }

    public void set家庭(String 家庭) {
        this.家庭 = 家庭;
    }

    public String get含义() {
        return 含义;
    }

    public void set含义(String 含义) {
        this.含义 = 含义;
    }

    public String get健康() {
        return 健康;
    }

    public void set健康(String 健康) {
        this.健康 = 健康;
    }

    public String get数理暗示() {
        return 数理暗示;
    }

    public void set数理暗示(String 数理暗示) {
        this.数理暗示 = 数理暗示;
    }
}
