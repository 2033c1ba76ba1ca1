/*
 * Runs work on the Android main thread through one handler, created on first use and bound to the
 * main looper.
 */
package com.up.util;

import android.os.Handler;
import android.os.Looper;

public class UIHandler extends Handler {

    private static class InstanceHolder {
        private static UIHandler instance = new UIHandler(Looper.getMainLooper());
    }

    public UIHandler(Looper looper) {
        super(looper);
    }

    public static UIHandler get() {
        return InstanceHolder.instance;
    }

    /**
     * On the main thread the runnable finishes before this returns; elsewhere it is queued and
     * runs later.
     */
    public void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            get().post(runnable);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
