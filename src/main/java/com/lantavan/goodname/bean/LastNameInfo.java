package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 姓氏: its famous people and origin (lastname_info); the JSON keys are the field names.
 */
public class LastNameInfo implements Serializable {
    private String 历史名人;
    private String 姓氏起源;

    public String get历史名人() {
        return 历史名人;
    }

    public void set历史名人(String 历史名人) {
        this.历史名人 = 历史名人;
    }

    public String get姓氏起源() {
        return 姓氏起源;
    }

    public void set姓氏起源(String 姓氏起源) {
        this.姓氏起源 = 姓氏起源;
    }
}
