/*
 * Checks, before a route navigates, whether the permissions named in the destination class's
 * RoutePermissAnnotation are granted, and lets the route continue only when they are. With no top
 * activity, no annotation or an empty list, the route continues at once. Otherwise, if any
 * permission is missing, it shows a notice popup, requests the permissions and resolves the
 * callback later from the request result. Any denial or partial grant interrupts the route and
 * shows a confirm popup whose button opens the app's details settings.
 */
package com.callenor.manage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;

public class PermissionInterceptor implements IInterceptor {
    String TAG="PermissionInterceptor";
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The top activity hosts both popups and the permission request; without one the check is
        // skipped.
        Activity activity = ActivityUtils.getTopActivity();
        // Built up front so both result callbacks share one instance; it is null only when
        // activity is null, and those callbacks are reached only when it is not.
        ConfirmPopupView confirm = activity == null ? null : new XPopup.Builder(activity).asConfirm("当前权限不可以", "请同意权限后继续使用", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                PermissionUtils.launchAppDetailsSettings();
            }
        }, null);
        if (activity == null) {
            callback.onContinue(postcard);
        } else {
            // getAnnotation finds the marker only because RoutePermissAnnotation is kept at
            // runtime.
            RoutePermissAnnotation annotation = postcard.getDestination().getAnnotation(RoutePermissAnnotation.class);
            Log.d(TAG,"InterceptorCallback: 1");
            if(annotation==null){
                callback.onContinue(postcard);
            } else {
                String[] permiss = annotation.value();
                if(permiss.length<=0){
                    callback.onContinue(postcard);
                } else if(XXPermissions.isGranted(activity,permiss)){
                    Log.d(TAG,"isGranted: ");
                    callback.onContinue(postcard);
                }else{
                    Log.d(TAG,"InterceptorCallback: 2");
                   // The notice stays up while the system request runs and is dismissed in either
                   // callback.
                   BasePopupView pop = new XPopup.Builder(activity).asCustom(new PermissionsNotificationMsgPopup(activity)).show();
                    XXPermissions.with(activity).permission(permiss).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            Log.d(TAG,"onGranted: "+all);
                            // A partial grant interrupts the route; it offers the app settings page
                            // instead, in the same popup that onDenied shows.
                            if(!all){
                                if(!confirm.isShow()){
                                    confirm.show();
                                }
                                callback.onInterrupt(new RuntimeException("permission denied"));
                            }else{
                                callback.onContinue(postcard);
                            }
                            pop.dismiss();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            OnPermissionCallback.super.onDenied(permissions, never);
                            pop.dismiss();
                            // The isShow check keeps a second denial from stacking the same
                            // confirm popup.
                            if(!confirm.isShow()){
                                confirm.show();
                            }
                            callback.onInterrupt(new RuntimeException("permission denied"));
                            Log.d(TAG,"onDenied: ");

                        }
                    });
                }
            }
        }
        // Logs before the request completes; in the request branch, process returns with the
        // callback still pending.
        Log.d(TAG,"process: ");
    }

    @Override
    public void init(Context context) {
        Log.d(TAG,"init: ");
    }

}
