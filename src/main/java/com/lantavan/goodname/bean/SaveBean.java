package com.lantavan.goodname.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 列表保存状态: the rows shown, kept in the saved Bundle.
 */
public class SaveBean implements Serializable {
    public List<NameItem> nameItems;
}
