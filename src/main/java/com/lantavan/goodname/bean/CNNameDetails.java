/*
 * Serializable data holder for one name's analysis result. Its field names match the JSON keys in
 * the class comment, so a mapper that binds by field name can fill it. Every field is read and
 * written through a plain getter and setter, and toString renders most of them.
 */
package com.lantavan.goodname.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  "name_score": 47.5,
 "tiange": 7,
 "dige": 6,
 "renge": 11,
 "zongge": 24,
 "waige": 19,
 "sancai": "木土火",
 "tiange_info": {},
 "renge_info": {},
 "dige_info": {},
 "sancai_info": {},
 */
public class CNNameDetails implements Serializable {
    /**
     * Serializing an instance needs LastNameInfo, ScoreInfo, SanCaiInfo and NameInfo to be
     * Serializable as well; otherwise Java throws NotSerializableException when it reaches a
     * non-null one.
     */
    private LastNameInfo lastname_info;
    private String names;
    /**
     * Held as a float because the score can be fractional, as the sample value 47.5 shows.
     */
    private float name_score;
    /**
     * This and the next four int fields take whole numbers. In the sample, tiange, dige, renge,
     * zongge and waige are 7, 6, 11, 24 and 19.
     */
    private int tiange;
    private int dige;
    private int renge;
    private int zongge;
    private int waige;
    /**
     * A text value, unlike the numeric fields around it; the sample gives a three-character
     * string.
     */
    private String sancai;
    /**
     * The *_info fields hold nested objects, which appear as JSON objects in the sample.
     */
    private ScoreInfo tiange_info;
    private ScoreInfo renge_info;
    private ScoreInfo dige_info;
    private SanCaiInfo sancai_info;
    private ScoreInfo wuxingxiang;
    /**
     * No field here has an initialiser, so this list stays null until set, and toString then
     * prints null for it.
     */
    private List<NameInfo> names_info;
    private String shuxiang;

    public LastNameInfo getLastname_info() {
        return lastname_info;
    }

    public void setLastname_info(LastNameInfo lastname_info) {
        this.lastname_info = lastname_info;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public float getName_score() {
        return name_score;
    }

    public void setName_score(float name_score) {
        this.name_score = name_score;
    }

    public int getTiange() {
        return tiange;
    }

    public void setTiange(int tiange) {
        this.tiange = tiange;
    }

    public int getDige() {
        return dige;
    }

    public void setDige(int dige) {
        this.dige = dige;
    }

    public int getRenge() {
        return renge;
    }

    public void setRenge(int renge) {
        this.renge = renge;
    }

    public int getZongge() {
        return zongge;
    }

    public void setZongge(int zongge) {
        this.zongge = zongge;
    }

    public int getWaige() {
        return waige;
    }

    public void setWaige(int waige) {
        this.waige = waige;
    }

    public String getSancai() {
        return sancai;
    }

    public void setSancai(String sancai) {
        this.sancai = sancai;
    }

    public ScoreInfo getTiange_info() {
        return tiange_info;
    }

    public void setTiange_info(ScoreInfo tiange_info) {
        this.tiange_info = tiange_info;
    }

    public ScoreInfo getRenge_info() {
        return renge_info;
    }

    public void setRenge_info(ScoreInfo renge_info) {
        this.renge_info = renge_info;
    }

    public ScoreInfo getDige_info() {
        return dige_info;
    }

    public void setDige_info(ScoreInfo dige_info) {
        this.dige_info = dige_info;
    }

    public SanCaiInfo getSancai_info() {
        return sancai_info;
    }

    public void setSancai_info(SanCaiInfo sancai_info) {
        this.sancai_info = sancai_info;
    }

    public ScoreInfo getWuxingxiang() {
        return wuxingxiang;
    }

    public void setWuxingxiang(ScoreInfo wuxingxiang) {
        this.wuxingxiang = wuxingxiang;
    }

    public List<NameInfo> getNames_info() {
        return names_info;
    }

    public void setNames_info(List<NameInfo> names_info) {
        this.names_info = names_info;
    }

    public String getShuxiang() {
        return shuxiang;
    }

    public void setShuxiang(String shuxiang) {
        this.shuxiang = shuxiang;
    }

    @Override
    public String toString() {
        // Every field appears except lastname_info and shuxiang, so those two never show up in
        // text built from this method.
        return "CNNameDetails{" +
                "names='" + names + '\'' +
                ", name_score=" + name_score +
                ", tiange=" + tiange +
                ", dige=" + dige +
                ", renge=" + renge +
                ", zongge=" + zongge +
                ", waige=" + waige +
                ", sancai='" + sancai + '\'' +
                ", tiange_info=" + tiange_info +
                ", renge_info=" + renge_info +
                ", dige_info=" + dige_info +
                ", sancai_info=" + sancai_info +
                ", wuxingxiang=" + wuxingxiang +
                ", names_info=" + names_info +
                '}';
    }
}
