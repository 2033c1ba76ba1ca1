/*
 * Body of a login call. It carries an open_id, the numeric login_type and profile details:
 * nickname, avatar URL, gender, city and province. Every field has a plain getter and setter, and
 * values are stored as given with no checks.
 */
package com.data.util;

/**
 * Login request body; login_type 0 WeChat, 1 QQ, 2 temporary login with the device id as open_id.
 */
public class LoginRequest {
    /**
     * Identifies the user in the account system chosen by login_type.
     */
    private String open_id;
    /**
     * Stays 0 unless set, since Java int fields default to 0.
     */
    private int login_type;
    private String nickName;
    private String headUrl;
    /**
     * A numeric code. The class stores any int and does not limit the values.
     */
    private int gender;
    private String city;
    private String province;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
