/*
 * Carries one user's profile as five private fields, each with a plain getter and setter and no
 * checks, so whatever value is set comes back unchanged.
 */
package com.data.util;

/**
 * User profile. vipType 0 is not VIP, 3 is permanent; isTemporary 1 marks a device login.
 */
public class UserBean {
    private String nickName;
    private String headUrl;
    private int vipType;
    /**
     * Kept as text and shown as given; for vipType 3 the home page's member panel shows a
     * permanent term instead of this value.
     */
    private String vipEndStr;
    private int isTemporary;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getVipEndStr() {
        return vipEndStr;
    }

    public void setVipEndStr(String vipEndStr) {
        this.vipEndStr = vipEndStr;
    }

    public int getIsTemporary() {
        return isTemporary;
    }

    public void setIsTemporary(int isTemporary) {
        this.isTemporary = isTemporary;
    }
}
