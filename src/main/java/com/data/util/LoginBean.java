package com.data.util;

/**
 * Login answer: the token and the user it belongs to.
 */
public class LoginBean {
    private String token;
    /**
     * Either field stays null when the answer leaves it out.
     */
    private UserBean user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
