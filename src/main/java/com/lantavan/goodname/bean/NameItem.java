/*
 * A serializable row holding an id, a category id, a title and a category title. category_title
 * has a setter but no getter, so no other code can read it through an accessor.
 */
package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 知识条目: one row of table fortune or raise.
 */
public class NameItem implements Serializable {
    /**
     * The leading underscore carries into get_id and set_id.
     */
    private int _id;
    private int category_id;
    private String title;
    private String category_title;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }
}
