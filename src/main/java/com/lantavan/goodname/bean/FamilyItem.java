package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 姓氏: a surname and, on the first surname of its group, the group's index letter.
 */
public class FamilyItem implements Serializable {
    public String index;
    public String data;
}
