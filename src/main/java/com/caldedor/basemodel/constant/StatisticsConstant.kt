package com.caldedor.basemodel.constant

/**
 * Event and position codes sent with statistics; values are compared by number, so changing one
 * splits old and new records.
 */
object StatisticsConstant {


    /**
     * 位置：广告 开屏 100 信息流（列表页300 详情页）200 插屏（无） 激励400  banner（无）
     */

    const val POSITION_AD_OPEN = 100
    /**
     * The code values don't follow the order in the comment above: draw is 200 and flow (list
     * page) is 300.
     */
    const val POSITION_AD_DRAW = 200
    const val POSITION_AD_FLOW = 300

    const val POSITION_AD_REWARD_VIDEO = 400


    /**
     * 事件类型 100 登录 200分享 300下单 1 APP初始化  110 app退出
     * 2000 广告触发，2010 广告开始展~如果时间长就是广告点击，2020 广告结束 2030广告曝光
     */

    const val EVENT_INIT = 1

    const val EVENT_LOGIN = 100

    const val EVENT_EXIT = 110

    const val EVENT_SHARE = 200

    const val EVENT_ORDER = 300


    /**
     * 广告相关
     */
    const val EVENT_AD_TRIGGER = 2000 //触发广告

    /**
     * One code covers both ad start and click; per the comment above, a long display counts as a
     * click.
     */
    const val EVENT_AD_CLICK = 2010 //广告点击和开始播放

    const val EVENT_AD_CLOSE = 2020 //广告关闭和结束

    const val EVENT_AD_EXPOSURE = 2030 //广告曝光


    /**
     * 进入模块
     */
    const val EVENT_MODULE_DJ_IN = 1000 //点睛进入

    /**
     * Module codes pair up as entry then exit, with exit always entry plus 10.
     */
    const val EVENT_MODULE_DJ_OUT = 1010 //点睛退出

    const val EVENT_MODULE_DJTJ_IN = 1020 //点睛图鉴进入

    const val EVENT_MODULE_DJTJ_OUT = 1030 //点睛图鉴退出

    const val EVENT_MODULE_DSP_IN = 1040 //导思派进入

    const val EVENT_MODULE_DSP_OUT = 1050 //导思派退出

    const val EVENT_MODULE_ZQRW_IN = 1060 //争前任务进入

    const val EVENT_MODULE_ZQRW_OUT = 1070 //争前任务退出

}
