/*
 * Gives every AdInterface callback an empty body, so a caller can subclass it and override only
 * the events it cares about; any callback left alone is ignored.
 */
package com.callenor.inter;

import android.os.Bundle;

public abstract class SimpleAdInterface implements AdInterface {

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose(boolean isRewardValid) {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void loadError() {

    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardAmount, Bundle extraInfo) {

    }
}
