package com.callenor;

import android.app.Application;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Registers the default pull-to-refresh header once, in a static block, so it is set before any
 * SmartRefreshLayout is created.
 */
public class BaseApplication extends Application {
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new MaterialHeader(context);//指定为Material风格Header
        });
    }
}
