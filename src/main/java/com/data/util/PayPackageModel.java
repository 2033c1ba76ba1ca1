/*
 * One VIP package as the server lists it: an id, a description, the current and old price, and a
 * VIP type.
 */
package com.data.util;

/**
 * VIP package; prices are in cents.
 */
public class PayPackageModel {
    /**
     * This id is what VipActivity hands to PayPagePop when paying.
     */
    private int id;
    private String des;
    private int price;
    /**
     * In cents like price, for example 1990 means 19.90.
     */
    private int oldPrice;
    private int vipType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(int oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
