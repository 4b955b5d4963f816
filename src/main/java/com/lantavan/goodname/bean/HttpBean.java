/*
 * Serializable request descriptor carrying a method code, an endpoint type, a URL, a parameter map
 * and an image flag. toString renders it and uses paramsToString to format the map; isImg is left
 * out of that text.
 */
package com.lantavan.goodname.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

//http网络请求参数
public class HttpBean implements Serializable {
    public boolean isImg = false;
    public int requset_type;//请求方法
    public long type;//接口类型
    public String url;//网址
    public Map<String, String> param;//请求参数

    public int getRequset_type() {
        return requset_type;
    }

    public void setRequset_type(int requset_type) {
        this.requset_type = requset_type;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return "HttpBean{" +
                "requset_type=" + requset_type +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", param=" + paramsToString() +
                '}';
    }

    //请求参数拼接成字符串
    @NonNull
    private String paramsToString() {
        // A null or empty map yields an empty string, so toString then shows "param=" with nothing
        // after it.
        if (param == null || param.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Each entry becomes key='value' plus a comma, in the map's own iteration order. For
        // example, {a=1, b=2} builds "[a='1',b='2'," and, once the last comma is cut,
        // "[a='1',b='2']".
        for (String key : param.keySet()) {
            sb.append(key);
            sb.append("='");
            sb.append(param.get(key));
            sb.append("',");
        }
        // 去掉末尾多余的逗号
        sb.setLength(sb.length() - 1);
        sb.append("]");
        return sb.toString();
    }
}
