package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 名字: in the name list the given name, in the collection the full name with its surname.
 */
public class ChName implements Serializable {
    private int id;
    private String name;
    private float score;
    private String xing;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getXing() {
        return xing;
    }

    public void setXing(String xing) {
        this.xing = xing;
    }
}
