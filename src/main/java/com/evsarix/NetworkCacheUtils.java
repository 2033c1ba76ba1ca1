/*
 * Caches raw response JSON by key in an in-memory map, mirrored to MMKVUtils storage as one JSON
 * entry so it survives restarts. putValue keeps only bodies that parse as a successful
 * BaseResponse and rewrites the whole stored map each time. getValue reloads the stored map into
 * memory on a miss.
 */
package com.evsarix;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.up.util.MMKVUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetworkCacheUtils {

    private static final String TAG = "NetworkCacheUtils";
    public final Map<String, String> networkCache = new HashMap<>();
    private static volatile NetworkCacheUtils cacheUtils;

    private NetworkCacheUtils() {
    }

    public static NetworkCacheUtils getNetworkCache() {
        if (cacheUtils == null) {
            cacheUtils = new NetworkCacheUtils();
        }
        return cacheUtils;
    }

    public void putValue(String key, String value) {
        BaseResponse response = GsonUtils.fromJson(value, BaseResponse.class);
        boolean success = response.isSuccess();
        if (success) {
            networkCache.put(key, value);
            MMKVUtils.put(TAG, GsonUtils.toJson(networkCache));
        }
    }

    public String getValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (networkCache.containsKey(key) && !TextUtils.isEmpty(networkCache.get(key))) {
            return networkCache.get(key);
        } else {
            // On a miss the whole persisted map is merged into memory, and a key absent there
            // still returns null.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> tempMmp = GsonUtils.fromJson(MMKVUtils.getString(TAG, ""), type);
            if (tempMmp != null) {
                networkCache.putAll(tempMmp);
            }
        }
        return networkCache.get(key);
    }

    public void clearNetworkCache() {
        networkCache.clear();
        // The stored empty string parses to null on the next load, so nothing is merged back.
        MMKVUtils.put(TAG, "");
    }

}
