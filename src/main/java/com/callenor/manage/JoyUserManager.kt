/*
 * Keeps the token, user profile, picture size list and global settings in MMKV, with objects
 * stored as Gson JSON and parsed again on every read. Login state is worked out from storage on
 * each call, not held in memory. Saving a user or logging out posts an EventBus event, and saving
 * global settings may clear the network cache.
 */
package com.callenor.manage

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.data.util.GlobalSetModel
import com.data.util.LoginBean
import com.data.util.PictureSizeModel
import com.data.util.UserBean
import com.google.gson.reflect.TypeToken
import com.evsarix.NetworkCacheUtils
import com.up.constant.EventConstant
import com.up.event.EventBean
import com.up.util.MMKVUtils
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

/**
 * 用户管理类
 */
object JoyUserManager {

    fun saveLogin(bean: LoginBean?) {
        // A null bean saves nothing, and a null token or user is skipped on its own.
        bean?.run {
            saveToken(bean.token)
            saveUser(bean.user)
        }
    }

    //保存用户信息
    fun saveUserInfo(loginBean: LoginBean?) {
        loginBean?.run {
            saveUser(loginBean.user)
        }
    }

    fun saveUser(user: UserBean?) {
        user ?: return
        MMKVUtils.put("USER_INFO", GsonUtils.toJson(user))
        EventBus.getDefault().post(EventBean(EventConstant.KEY_USERINFO, user))
    }

    private fun saveToken(token: String?) {
        token ?: return
        MMKVUtils.put("USER_TOKEN", token)
    }

    //获取用户信息
    fun getUserInfo(): UserBean? {
        // Parses on every call, so edits to the returned object are not stored until saveUser is
        // called.
        return GsonUtils.fromJson(MMKVUtils.getString("USER_INFO", ""), UserBean::class.java)
    }

    //获取图片配置
    fun getPictureSize(): MutableList<PictureSizeModel>? {
        val listType = object : TypeToken<List<PictureSizeModel>>() {}.type
        return GsonUtils.fromJson(MMKVUtils.getString("PictureSize", ""), listType)
    }

    fun setPictureSize(beans: List<PictureSizeModel>?) {
        beans?.let {
            // A null or empty list leaves the previously stored list in place.
            if (it.isNotEmpty()) {
                MMKVUtils.put("PictureSize", GsonUtils.toJson(beans))
            }
        }
    }


    @JvmStatic
    fun getToken(): String {
        return MMKVUtils.getString("USER_TOKEN", "")
    }

    @JvmStatic
    fun isBinding(): Boolean {
        if (isLogin()) {
            getUserInfo()?.run {
                if (isTemporary == 0) return true
            }
        }
        return false
    }

    fun isLogin(): Boolean {
        // Needs both a non-empty token and a profile that parses; a token alone is not enough.
        return !TextUtils.isEmpty(getToken()) && getUserInfo() != null
    }

    //保存全局配置信息
    fun saveGlobal(global: GlobalSetModel?) {
        global ?: return
        MMKVUtils.put("KEY_GLOBAL", GsonUtils.toJson(global))

        // The stored timestamp is written whenever the cache is cleared for a new non-empty value,
        // so a later call with the same value keeps the cache.
        val old = MMKVUtils.getString("upDataTime", "")
        // An empty update time clears the cache but stores nothing, so each such call clears it
        // again.
        if (TextUtils.isEmpty(global.upDataTime)) {
            NetworkCacheUtils.getNetworkCache().clearNetworkCache()
        } else if (old.isNullOrBlank()) {
            NetworkCacheUtils.getNetworkCache().clearNetworkCache()
            MMKVUtils.put("upDataTime", global.upDataTime)
        } else if (!TextUtils.equals(global.upDataTime, old)) {
            NetworkCacheUtils.getNetworkCache().clearNetworkCache()
            MMKVUtils.put("upDataTime", global.upDataTime)
        }
    }

    fun getGlobal(): GlobalSetModel? {
        return GsonUtils.fromJson(MMKVUtils.getString("KEY_GLOBAL", ""), GlobalSetModel::class.java)
    }

    fun isVip(): Boolean {
        // A missing profile gives false; any vipType other than 0 counts as VIP.
        getUserInfo() ?: return false
        getUserInfo()!!.run {
            if (vipType != 0) {
                return true
            }
        }
        return false
    }

    fun logout() {
        // Once the token is blank, isLogin and isBinding return false.
        MMKVUtils.put("USER_TOKEN", "")
        MMKVUtils.put("USER_LEVEL", "")
        MMKVUtils.put("USER_INFO", "")
        EventBus.getDefault().post(EventBean(EventConstant.KEY_LOGOUT))
    }


}
