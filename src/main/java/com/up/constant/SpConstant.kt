/*
 * String keys for persisted settings and user data. Some are const and some are plain val: only
 * the const ones can be used in annotations, and Java code reads the plain ones through getters on
 * INSTANCE.
 */
package com.up.constant

object SpConstant {

    const val APPChannel = "APPChannel"
    const val MacAddressNOT = "MacAddressNOT"
    val usermes: String = "usermes"
    val userinfo: String = "Userinfo"
    val token: String = "token"
    val boxUseBean: String = "BoxUseBean"
    val appInitBean: String = "AppInitBean"
    val dramaNum: String = "DramaNum"
    val privacy: String = "privacy"
    const val BOXISFRIST = "BoxIsfrist"
    const val HomeFullScreen = "HomeFullScreen"
    val macAddress: String = "MacAddress"
    val android_ID: String = "Android_ID"
    val getOAID: String = "getOAID"
    const val getIMEI = "getIMEI"
    const val publicIp = "publicIp"

    const val firstProduction = "FIRSTPRODUCTION"
    const val RankDesPopWindow = "RankDesPopWindow"
    const val MainNumber = "Mainnumber"

}
