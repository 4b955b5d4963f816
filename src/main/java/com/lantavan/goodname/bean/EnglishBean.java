package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 英文名: one row of the english_names table.
 */
public class EnglishBean implements Serializable {
    public int id;
    public String cnWord;
    public String eIndex;
    public String name;
    public String language;
    public int nameLength;
    public String mean;
}
