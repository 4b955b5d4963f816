/*
 * Serializable order record. It holds the meta value both as a raw string and as a MetaValue
 * object, plus an order number, a creation time and a status code that defaults to "0". getStatus
 * and getStatusHint map a status code to a short label and a longer hint.
 */
package com.lantavan.goodname.bean;

import java.io.Serializable;

public class OrderItem implements Serializable{

    private String meta_value;
    private String order_num;
    private String create_time;
    private MetaValue metaValue;
    private String order_status = "0";//2:未完成 3/4:已完成 5:已取消 其他:待付款

    public MetaValue getMetaValue() {
        return metaValue;
    }

    public void setMetaValue(MetaValue metaValue) {
        this.metaValue = metaValue;
    }

    public String getMeta_value() {
        return meta_value;
    }

    public void setMeta_value(String meta_value) {
        this.meta_value = meta_value;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    @Override
    public String toString() {
        return "OrderItem{" +
                "meta_value='" + meta_value + '\'' +
                ", order_num='" + order_num + '\'' +
                ", create_time='" + create_time + '\'' +
                ", order_status='" + order_status + '\'' +
                '}';
    }

    /**
     * Takes the code as an argument instead of reading order_status. A null argument throws
     * NullPointerException at the first equals. The default "0", like any unlisted code, falls to
     * the awaiting-payment label.
     */
    public String getStatus(String status){
        if(status.equals("5")){
            return "已取消";
        }else if(status.equals("3") || status.equals("4")){
            return "已完成";
        }else if(status.equals("2")){
            return "未完成";
        }else{
            return "待付款";
        }
    }

    /**
     * Uses the same branch order as getStatus, so a code's hint always matches its label; for
     * example, "2" gives the waiting-for-an-expert hint.
     */
    public String getStatusHint(String status){
        if(status.equals("5")){
            return "交易已取消";
        }else if(status.equals("3") || status.equals("4")){
            return "交易已完成";
        }else if(status.equals("2")){
            return "等待专家起名";
        }else{
            return "订单提交未付款";
        }
    }
}
