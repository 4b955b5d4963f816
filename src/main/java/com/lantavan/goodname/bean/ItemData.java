/*
 * A serializable pair of a title string and a body string with getters and setters; nothing here
 * escapes or renders the body.
 */
package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 文章: a title and its HTML body.
 */
public class ItemData implements Serializable {
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
