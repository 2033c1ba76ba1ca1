/*
 * Pairs a background URL with a type string; both are unchecked and null until set.
 */
package com.data.util;

public class MattingBgModel  {
    private String bgUrl;
    private String type;

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
