/*
 * Reads the app's manifest meta-data on each call to getChannel and wraps the channel code and
 * name in an immutable Channel. When the package lookup fails or the manifest has no meta-data, it
 * falls back to code 0 and an empty name rather than returning null.
 */
package com.up.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

/**
 * The distribution channel, read from the manifest's meta-data channel_code and channel_name.
 */
public class ChannelUtils {

    public static Channel getChannel() {
        Bundle meta = null;
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Missing keys also give 0 and an empty name, the same as having no meta-data at all.
        return meta == null ? new Channel(0, "") : new Channel(meta.getInt("channel_code"), meta.getString("channel_name", ""));
    }

    public static class Channel {
        private final int channelCode;
        private final String channelName;

        public Channel(int channelCode, String channelName) {
            this.channelCode = channelCode;
            this.channelName = channelName;
        }

        public int getChannelCode() {
            return channelCode;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
