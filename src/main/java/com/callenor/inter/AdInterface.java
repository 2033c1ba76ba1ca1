/*
 * Events an ad player reports back to its caller: show, click, close with reward validity, video
 * end or error, load failure and reward arrival.
 */
package com.callenor.inter;

import android.os.Bundle;

public interface AdInterface {

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose(boolean isRewardValid);

    void onVideoComplete();

    void onVideoError();

    void loadError();

    void onRewardArrived(boolean isRewardValid, int rewardAmount, Bundle extraInfo);
}
