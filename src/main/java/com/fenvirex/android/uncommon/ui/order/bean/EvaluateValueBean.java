/*
 * Describes one item to be evaluated: its comment number, goods and product ids, picture URL,
 * price, product name and title, all kept as strings. Because it is Serializable, it can travel
 * inside an Intent extra or a Bundle; every field has both a getter and a setter.
 */
package com.fenvirex.android.uncommon.ui.order.bean;

import java.io.Serializable;

public class EvaluateValueBean implements Serializable {
    private String commentNo;
    private String goods_id;
    private String picUrl;
    /**
     * Price is a string, so it has to be parsed before any arithmetic.
     */
    private String price;
    private String productId;
    private String productName;
    private String title;

    public String getCommentNo() {
        return commentNo;
    }

    public void setCommentNo(String commentNo) {
        this.commentNo = commentNo;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
