/*
 * A serializable holder for one three-talents reading. It holds the combination itself, two
 * explanations, a summary, readings for career, health and family, and the effects on base luck,
 * success, relations and character. Each is a string behind a getter and setter. The JSON keys are
 * the Chinese field names, so a renamed field no longer matches its key.
 */
package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 三才: the three talents (the elements of 天格, 人格, 地格) and what they tell; the JSON keys are the field names.
 */
public class SanCaiInfo implements Serializable {
    /**
     * The combination is kept as one string and is not split into its three elements here.
     */
    private String 三才;
    private String 解释一;
    private String 解释二;
    private String 总论;
    private String 事业;
    private String 健康;
    private String 家庭;
    /**
     * The four effect fields share a naming pattern but are separate strings with no shared
     * structure.
     */
    private String 对基础运的影响;
    private String 对成功运的影响;
    private String 对人际关系的影响;
    private String 对性格的影响;

    public String get三才() {
        return 三才;
    }

    public void set三才(String 三才) {
        this.三才 = 三才;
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

    public String get总论() {
        return 总论;
    }

    public void set总论(String 总论) {
        this.总论 = 总论;
    }

    public String get事业() {
        return 事业;
    }

    public void set事业(String 事业) {
        this.事业 = 事业;
    }

    public String get健康() {
        return 健康;
    }

    public void set健康(String 健康) {
        this.健康 = 健康;
    }

    public String get家庭() {
        return 家庭;
    }

    public void set家庭(String 家庭) {
        this.家庭 = 家庭;
    }

    public String get对基础运的影响() {
        return 对基础运的影响;
    }

    public void set对基础运的影响(String 对基础运的影响) {
        this.对基础运的影响 = 对基础运的影响;
    }

    public String get对成功运的影响() {
        return 对成功运的影响;
    }

    public void set对成功运的影响(String 对成功运的影响) {
        this.对成功运的影响 = 对成功运的影响;
    }

    public String get对人际关系的影响() {
        return 对人际关系的影响;
    }

    public void set对人际关系的影响(String 对人际关系的影响) {
        this.对人际关系的影响 = 对人际关系的影响;
    }

    public String get对性格的影响() {
        return 对性格的影响;
    }

    public void set对性格的影响(String 对性格的影响) {
        this.对性格的影响 = 对性格的影响;
    }
}
