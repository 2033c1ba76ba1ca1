/*
 * Mutable holder for an app id, splash, interstitial and reward ids, and an int ad type;
 * GlobalSetModel carries it as its gromore field.
 */
package com.data.util;

public class AdModel {
    /**
     * String fields stay null until set.
     */
    private String appid;
    private String splashId;
    private String interstitialId;


    public String getInterstitialId() {
        return interstitialId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    private String rewardId;

    /**
     * No range or meaning for adType is enforced here; an unset value reads as 0.
     */
    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    private int adType;
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSplashId() {
        return splashId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

}
