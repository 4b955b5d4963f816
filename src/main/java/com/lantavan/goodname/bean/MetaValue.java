package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 订单附加信息 (an order's meta_value): the name of the project bought.
 */
public class MetaValue implements Serializable {
    private String project_name;

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }
}
