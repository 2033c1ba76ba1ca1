/*
 * Plays a rewarded video behind a loading popup and relays its events to the caller's AdInterface.
 * showAd shows the popup and starts a real-time, portrait load with the reward id from the global
 * config; once loaded, the ad is shown after a 500 ms delay unless onDestroy ran meanwhile. The
 * interaction listener dismisses the popup when the ad shows, may float a close button, records
 * reward validity from onRewardArrived and reports it on close. onDestroy dismisses the popup,
 * blocks any pending show and releases the ad's mediation manager.
 */
package com.callenor.manage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.callenor.inter.AdInterface;
import com.callenor.inter.IRewardVideoInterface;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.hjq.window.EasyWindow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.up.basemodel.R;
import com.up.util.ChannelUtils;
import com.up.util.DensityUtils;
import com.up.util.UIHandler;

public class MediationRewardVideo implements IRewardVideoInterface {

    private EasyWindow easyWindow;
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Activity that hosts the loading popup, the ad loader and the ad itself.
     */
    private final Activity context;
    private final AdInterface adInterface;
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * Created once in the constructor and reused across loads; dismissed on a missing id, a load
     * error, the ad showing, a video error or destroy.
     */
    private final LoadingPopupView loading;
    /**
     * Mediation manager of the loaded ad, read in onAdShow only to log the eCPM of the shown ad.
     */
    private MediationRewardManager showEcpm;
    private static final String TAG = "MediationRewardVideo";
    /**
     * Set by onDestroy and cleared by showAd; the delayed show checks it so an ad loaded after
     * teardown is not displayed.
     */
    private boolean isDestroy = false;

    public MediationRewardVideo(Activity context, AdInterface adInterface) {
        this.context = context;
        this.adInterface = adInterface;
        this.loading = new XPopup.Builder(context).hasShadowBg(false).asLoading("正在加载中...");

    }

    private void loadRewardVideoAd() {
        // Starts empty so that a failed config lookup falls through to the same failure path as a
        // missing id.
        String id = "";
        try {
            id = JoyUserManager.INSTANCE.getGlobal().getGromore().getRewardId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            loading.dismiss();
            ToastUtils.showShort("广告加载失败");
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次广告请求为实时加载
                .setOrientation(1)//期望视频的播放方向：竖屏
                .build();
        //请求广告
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // Fresh listeners per load, both writing into this object's shared fields.
        initListeners();
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            ToastUtils.showShort("请先加载广告或等待广告加载完毕");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(context);
    }

    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "reward load fail: errCode: " + code + ", errMsg: " + message);
                adInterface.loadError();
                loading.dismiss();
                ToastUtils.showShort(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Stored here so showRewardVideoAd finds it; onRewardVideoCached may later replace
                // it with the cached instance.
                mTTRewardVideoAd = ttRewardVideoAd;
                Log.i(TAG, "reward load success");
                showEcpm = ttRewardVideoAd.getMediationManager();
                // Show is deferred 500 ms on the UI handler rather than waiting for the cache
                // callback; if onDestroy runs within those 500 ms the posted task returns without
                // showing.
                UIHandler.get().postDelayed(() -> {
                    if (isDestroy) {
                        return;
                    }
                    showRewardVideoAd();
                },500);
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "reward cached success");

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                mTTRewardVideoAd = ttRewardVideoAd;
                Log.i(TAG, "onRewardVideoCached");
            }

        };
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            // Defaults to false, so a close that comes without onRewardArrived reports no valid
            // reward to the caller.
            private boolean isRewardValid;

            @Override
            public void onAdShow() {
                Log.i(TAG, "reward show");
                loading.dismiss();
                adInterface.onAdShow();
                // Both the manager and its show-eCPM object may be null; the value is only logged.
                if (showEcpm != null && showEcpm.getShowEcpm() != null) {
                    Log.d(TAG, "onRewardVideoAdLoad: " + showEcpm.getShowEcpm().getEcpm());
                } else {
                    Log.d(TAG, "onRewardVideoAdLoad: ------");
                }
                // Close button only for channel code 1002, the same rule as in the interstitial
                // manager.
                if (ChannelUtils.getChannel().getChannelCode() == 1002) {
                    showClose();
                }
            }

            private void showClose() {
                Activity top = ActivityUtils.getTopActivity();
                ImageView imageView = new ImageView(top);
                imageView.setImageResource(R.drawable.ic_ad_close);
                imageView.setBackgroundColor(Color.WHITE);
                // A draggable 32dp square on the activity on top when the ad showed, pinned
                // top-end 16dp from the edge and 50dp down.
                easyWindow = new EasyWindow(top)
                        .setWidth(DensityUtils.dp2px(32))
                        .setHeight(DensityUtils.dp2px(32))
                        .setDraggable()
                        .setXOffset(DensityUtils.dp2px(16))
                        .setYOffset(DensityUtils.dp2px(50))
                        .setGravity(Gravity.TOP | Gravity.END)
                        .setContentView(imageView);
                easyWindow.show();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new XPopup.Builder(top).asConfirm("关闭广告", "还没有观看完，关闭之后无法领取奖励呦..", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming removes the button and finishes the captured top
                                // activity, so the video ends before any reward still to come.
                                easyWindow.recycle();
                                top.finish();
                            }
                        }).show();
                    }
                });
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "reward click");
                adInterface.onAdVideoBarClick();
            }

            //视频播放关闭回调
            @Override
            public void onAdClose() {
                // Reports the validity recorded by onRewardArrived, or false if no reward arrived
                // before the close.
                adInterface.onAdClose(isRewardValid);
                Log.i(TAG, "reward close");
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                Log.i(TAG, "reward onVideoComplete");
                adInterface.onVideoComplete();
            }

            //视频播放失败回调
            @Override
            public void onVideoError() {
                adInterface.onVideoError();
                Log.i(TAG, "reward onVideoError");
                // Null check because the button exists only on the 1002 channel path; the loading
                // popup is dismissed here as well.
                if (easyWindow != null) {
                    easyWindow.recycle();
                }
                loading.dismiss();
            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                Log.i(TAG, "reward onRewardVerify");

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                adInterface.onRewardArrived(isRewardValid, rewardType, extraInfo);
                // Recorded after the caller is notified and later passed to onAdClose; the close
                // button is removed once the reward stage is reached.
                this.isRewardValid = isRewardValid;
                if (easyWindow != null) {
                    easyWindow.recycle();
                }
                Log.i(TAG, "reward onRewardArrived");

            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "reward onSkippedVideo");
            }
        };
    }

    @Override
    public void onDestroy() {
        // Dismisses the popup and flags teardown for the pending delayed show before freeing the
        // last ad's mediation manager, if it has one.
        loading.dismiss();
        isDestroy = true;
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    @Override
    public void showAd() {
        // Clears the teardown flag so an instance destroyed earlier can load and show again; the
        // popup is shown before the load starts.
        isDestroy = false;
        loading.show();
        loadRewardVideoAd();
    }
}
