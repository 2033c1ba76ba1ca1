/*
 * Mutable holder for settings: an AdModel, a share URL and an update time kept as an unparsed
 * string.
 */
package com.data.util;

public class GlobalSetModel {
    private AdModel gromore;
    private String shareUrl;
    private String upDataTime;

    public String getUpDataTime() {
        return upDataTime;
    }

    public void setUpDataTime(String upDataTime) {
        this.upDataTime = upDataTime;
    }

    /**
     * Returns null until setGromore is called; callers must check before reading ad ids.
     */
    public AdModel getGromore() {
        return gromore;
    }

    public void setGromore(AdModel gromore) {
        this.gromore = gromore;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
