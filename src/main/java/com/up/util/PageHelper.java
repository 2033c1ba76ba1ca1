package com.up.util;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens pages by their ARouter route path.
 */
public class PageHelper {

    public static void showActivity(String path) {
        // No context is passed, so ARouter starts the page from its application context.
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * The bundle's extras are handed to the page's intent.
     */
    public static void showActivity(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }
}
