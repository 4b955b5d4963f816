package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 列表项: the text of one MessageAdapter row.
 */
public class AddItem implements Serializable {
    public String name;
}
