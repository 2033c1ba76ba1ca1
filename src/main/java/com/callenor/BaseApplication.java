package com.callenor;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.callenor.manage.JoyUserManager;
import com.callenor.manage.PrivacyUtils;
import com.evsarix.RetrofitFactory;
import com.evsarix.interceptor.CacheInterceptor;
import com.hjq.toast.Toaster;
import com.tencent.mmkv.MMKV;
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

    /**
     * What every page needs before it runs; the third-party SDKs start only after privacy consent.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        MMKV.initialize(this);
        ARouter.init(this);
        Toaster.init(this);
        // Every request carries the login token, by which the server knows the user.
        RetrofitFactory.init(AppUtils.isAppDebug(), new CacheInterceptor(),
                chain -> chain.proceed(chain.request().newBuilder().header("token", JoyUserManager.getToken()).build()));
        PrivacyUtils.INSTANCE.initSdk();
    }
}
