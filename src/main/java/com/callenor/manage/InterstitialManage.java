/*
 * Loads and shows a full-screen interstitial video for non-VIP users, using the ad unit id from
 * the user's global config. show() checks VIP status and the id, then loadInterstitialFullAd
 * builds a request and sets up both listeners. The load listener stores the ad and shows it once
 * it is cached. The interaction listener may float a draggable close button over the ad, and
 * onDestroy releases the mediation manager of the last ad loaded.
 */
package com.callenor.manage;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.hjq.window.EasyWindow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.up.basemodel.R;
import com.up.util.ChannelUtils;
import com.up.util.DensityUtils;

public class InterstitialManage {

    private static final String TAG = "InterstitialManage";
    /**
     * Activity used to create the ad loader and to host the full-screen ad, held for the life of
     * this object.
     */
    Activity activity;
    /**
     * Latest ad handed over by the load listener; stays null until a load succeeds, which
     * showInterstitialFullAd checks before showing.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;

    public InterstitialManage(Activity activity) {
        this.activity = activity;
    }

    private void loadInterstitialFullAd(String id) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .build();
        //创建全屏广告请求并请求广告
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);

        // Listeners are rebuilt on every load, so each request gets fresh callback objects that
        // write into the shared fields.
        initListeners();
        mTTAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * Floating close button created in showClose; onAdClose recycles it only if it was ever
     * created.
     */
    private EasyWindow easyWindow;


    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    private void initListeners() {

        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError: " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Only stores the ad; showing waits for the cached callback below, so the ad is
                // shown only after its video is cached.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                //缓存完毕即展示
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                showInterstitialFullAd();
            }
        };
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                // The close button is added only when the channel code equals 1002; other channels
                // show the ad without it.
                if (ChannelUtils.getChannel().getChannelCode() == 1002) {
                    showClose();
                }

            }


            private void showClose() {
                Activity top = ActivityUtils.getTopActivity();
                ImageView imageView = new ImageView(top);
                imageView.setImageResource(R.drawable.ic_ad_close);
                imageView.setBackgroundResource(R.drawable.shape_fff_99);
                // Attached to whichever activity is on top when the ad shows: a draggable 32dp
                // square pinned top-end, 36dp in from the edge and 50dp down.
                easyWindow = new EasyWindow(top)
                        .setWidth(DensityUtils.dp2px(32))
                        .setHeight(DensityUtils.dp2px(32))
                        .setDraggable()
                        .setXOffset(DensityUtils.dp2px(36))
                        .setYOffset(DensityUtils.dp2px(50))
                        .setGravity(Gravity.TOP | Gravity.END)
                        .setContentView(imageView);
                easyWindow.show();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the dialog removes the floating button and finishes the
                        // activity captured as top; cancelling leaves both in place.
                        new XPopup.Builder(top).asConfirm("关闭广告", "还没有观看完，关闭之后无法领取奖励呦..", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                easyWindow.recycle();
                                top.finish();
                            }
                        }).show();
                    }
                });
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                // Guard needed because the button exists only on the 1002 channel path.
                if (easyWindow != null) {
                    easyWindow.recycle();
                }
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        };
    }

    void showInterstitialFullAd() {
        if (mTTFullScreenVideoAd == null) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener must be attached before showing, or the show and close
        // callbacks would not reach this class.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    public void show() {
        Log.d(TAG, "show: " + JoyUserManager.INSTANCE.isVip());
        // VIP users never see interstitials, and nothing is loaded for them.
        if (JoyUserManager.INSTANCE.isVip()) {
            return;
        }
        // Any exception while reading the id from the global config, such as from a missing link
        // in the chain, is printed and ends the call without loading.
        try {
            String unionId = JoyUserManager.INSTANCE.getGlobal().getGromore().getInterstitialId();
            Log.d(TAG, "show:1---- " + unionId);
            // A null or empty id means no interstitial unit is configured, so nothing is
            // requested.
            if (TextUtils.isEmpty(unionId)) {
                return;
            }
            loadInterstitialFullAd(unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        // Only the most recent ad is released, and only if it exposes a mediation manager; calling
        // this before any load does nothing.
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }

}
