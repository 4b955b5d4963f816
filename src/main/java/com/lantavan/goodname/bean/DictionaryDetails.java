/*
 * A serializable holder for one character's dictionary entry: four strings, each behind a getter
 * and setter. It does no parsing or HTML handling of its own.
 */
package com.lantavan.goodname.bean;

import java.io.Serializable;

/**
 * 字典: pinyin, traditional form, basic and detailed explanation (the last two in HTML).
 */
public class DictionaryDetails implements Serializable {
    private String pinyin2;
    private String fanti;
    /**
     * Both explanation strings are stored as received; any markup must be handled by the code that
     * displays them.
     */
    private String jibenjieshi;
    private String xiangxijieshi;

    public String getPinyin2() {
        return pinyin2;
    }

    public void setPinyin2(String pinyin2) {
        this.pinyin2 = pinyin2;
    }

    public String getFanti() {
        return fanti;
    }

    public void setFanti(String fanti) {
        this.fanti = fanti;
    }

    public String getJibenjieshi() {
        return jibenjieshi;
    }

    public void setJibenjieshi(String jibenjieshi) {
        this.jibenjieshi = jibenjieshi;
    }

    public String getXiangxijieshi() {
        return xiangxijieshi;
    }

    public void setXiangxijieshi(String xiangxijieshi) {
        this.xiangxijieshi = xiangxijieshi;
    }
}
