/*
 * Two-step contract for a reward video: start and show it, then release it.
 */
package com.callenor.inter;

public interface IRewardVideoInterface {

    void onDestroy();

    void showAd();
}
