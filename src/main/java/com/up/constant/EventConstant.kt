/*
 * Integer keys for app events; login, logout and user-info refresh take 0 to 3, and the other keys
 * take 7 to 9.
 */
package com.up.constant

object EventConstant {
    const val KEY_QQ_LOGIN = 0
    const val KEY_WEXIN_LOGIN = 1
    const val KEY_LOGOUT = 2
    const val KEY_USERINFO_REFRESH = 3
    /**
     * tt广告图
     */
    const val KEY_TTADSDK = 7
    /**
     * 用户信息广播
     */
    const val KEY_USERINFO = 8
    /**
     * 换底色
     */
    const val KEY_MATTINGBG = 9
}
