/*
 * Holds one constellation's text fields as private strings behind getters and setters, plus an int
 * resource id. It implements Serializable, so a whole row can be written with Java serialization.
 */
package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 星座: one row of the constellation table and the icon the list gives it by its position.
 */
public class Constellation implements Serializable {
    private String title;
    /**
     * Kept as text, so a date range is stored exactly as the source gives it.
     */
    private String birthday2;
    private String character;
    private String pairing;
    private String element;
    private String color;
    /**
     * The underscore carries into getEn_name and setEn_name, so anything matching by property name
     * sees en_name.
     */
    private String en_name;
    private String career;
    private String love;
    private String health;
    private String celebrity;
    /**
     * The upper-case name gives the accessors getEQ and setEQ; renaming the field changes the name
     * a field-based mapper looks for.
     */
    private String EQ;
    private String declaration;
    /**
     * A primitive int, so a row that was never given an icon reads 0.
     */
    private int resId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBirthday2() {
        return birthday2;
    }

    public void setBirthday2(String birthday2) {
        this.birthday2 = birthday2;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getPairing() {
        return pairing;
    }

    public void setPairing(String pairing) {
        this.pairing = pairing;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public String getCelebrity() {
        return celebrity;
    }

    public void setCelebrity(String celebrity) {
        this.celebrity = celebrity;
    }

    public String getEQ() {
        return EQ;
    }

    public void setEQ(String EQ) {
        this.EQ = EQ;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Takes an Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setResId(Integer resId) {
        this.resId = resId;
    }
}
