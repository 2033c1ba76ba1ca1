/*
 * Returns device identifiers, each read first from an MMKVUtils-backed cache and filled from a
 * device library on a miss. The Android ID, IMEI, OAID and unique device ID come back as an empty
 * string until the stored privacy flag is true, while the model is cached without that check.
 */
package com.up.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.Utils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class TelephoneUtil {

    /**
     * Each call made while the cache is still empty starts another UMConfigure request, so several
     * early calls can start several requests.
     */
    public static String getOaid() {
        if (!isAgree()) {
            return "";
        }
        String key = MMKVUtils.getString("KEY_OAID","");
        if (TextUtils.isEmpty(key)){
            // Fetched asynchronously; the cached value is available on a later call
            UMConfigure.getOaid(Utils.getApp(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    MMKVUtils.put("KEY_OAID",oaid);
                }
            });
        }
        return key;
    }
    public static String getAndroidId() {
        if (!isAgree()) {
            return "";
        }
        String key = MMKVUtils.getString("key_ANDROID","");
        // An empty stored value counts as a miss, so an empty ID from the library is fetched again
        // on the next call.
        if (!TextUtils.isEmpty(key)) {
            return key;
        }else {
            key = DeviceUtils.getAndroidID();
            MMKVUtils.put("key_ANDROID",key);
            return key;
        }
    }

    public static String getImei() {
        if (!isAgree()) {
            return "";
        }
        String key = MMKVUtils.getString("key_IMEI","");
        if (!TextUtils.isEmpty(key)) {
            return key;
        }else {
            key = PhoneUtils.getIMEI();
            MMKVUtils.put("key_IMEI",key);
            return key;
        }
    }

    /**
     * Consent reads as false while the key has never been written.
     */
    private static boolean isAgree(){
        return MMKVUtils.getBool("KEY_PRIVACY",false);
    }

    public static String getModel() {
        String key = MMKVUtils.getString("DeviceMODEL","");
        if (!TextUtils.isEmpty(key)) {
            return key;
        }else{
            key = DeviceUtils.getModel();
            MMKVUtils.put("DeviceMODEL",key);
            return key;
        }
    }

    public static String getUniqueDeviceId() {
        if (isAgree()) {
            return DeviceUtils.getUniqueDeviceId();
        }
        return "";
    }
}
