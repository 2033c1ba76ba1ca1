/*
 * Positioned popup showing popup_notification_msg, used by PermissionInterceptor as a notice
 * during permission requests.
 */
package com.callenor.manage;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.PositionPopupView;
import com.up.basemodel.R;

public class PermissionsNotificationMsgPopup extends PositionPopupView {

    public PermissionsNotificationMsgPopup(Context context) {
        super(context);
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_notification_msg;
    }

    /**
     * Spans the full screen width.
     */
    @Override
    protected int getPopupWidth() {
        return ScreenUtils.getScreenWidth();
    }


}
