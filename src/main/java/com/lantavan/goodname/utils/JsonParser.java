/*
 * Turns JSON strings into app beans with fastjson. Each parser returns null for null or empty
 * input and for any parse failure, which it only prints.
 */
package com.lantavan.goodname.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantavan.goodname.bean.ChName;
import com.lantavan.goodname.bean.DictionaryDetails;
import com.lantavan.goodname.bean.ItemData;

import java.util.List;

public class JsonParser {
    /**
     * Expects a JSON array and binds only its first element to ItemData. An empty array makes
     * getString(0) throw, which is caught, so null is returned.
     */
    public static ItemData parseItemData(String jsonStr) {
        ItemData data = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return data;
        }
        try {
            JSONArray ja = JSON.parseArray(jsonStr);
            if (ja != null) {
                data = JSON.parseObject(ja.getString(0), ItemData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Binds the whole string as one DictionaryDetails object.
     */
    public static DictionaryDetails parseDictionaryDetails(String jsonStr) {
        DictionaryDetails data = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return data;
        }
        try {
            data = JSON.parseObject(jsonStr, DictionaryDetails.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Expects an object whose data field holds an array, and binds each element of that array to
     * ChName.
     */
    public static List<ChName> parseChNames(String jsonStr) {
        List<ChName> chNames = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return chNames;
        }
        try {
            JSONObject jo = JSON.parseObject(jsonStr);
            if (jo != null) {
                chNames = JSON.parseArray(jo.getString("data"), ChName.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chNames;
    }
}
