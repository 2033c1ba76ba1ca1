/*
 * Fixed set of categories, each pairing a display label, a drawable resource and an integer type
 * code; getValueForType turns a stored code back into its constant.
 */
package com.bratemex.imageprocessing.utils;

import com.bratemex.imageprocessing.R;

public enum HomeClassifyEnum {
    // 枚举列表
    XUELI("学历考试",R.drawable.item0,0),
    LVYOU("旅游签证",R.drawable.item1,1),
    JIANZHU("建筑工程",R.drawable.item2,2),
    YIXUE("医药卫生",R.drawable.item3,3),
    KAOSHI("语言考试",R.drawable.item4,4),
    SHENFENZHEN("身份证件",R.drawable.item5,5),
    RENZHENG("IT认证",R.drawable.item6,6),
    ZDY("自定义规格",R.drawable.item7,7),
    ;
    private String name;
    private int res;
    private int type;

    HomeClassifyEnum(String name, int res, int type) {
        this.name = name;
        this.res = res;
        this.type = type;
    }

    /**
     * Linear scan over values(), returning the first constant whose type equals the argument; a
     * code with no match, such as 8, yields null, so callers must handle null.
     */
    public static HomeClassifyEnum getValueForType(int type) {
        for (HomeClassifyEnum homeClassifyEnum : HomeClassifyEnum.values()) {
            if(homeClassifyEnum.type == type){
                return homeClassifyEnum;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so this changes the code for every user and also
     * changes what getValueForType matches.
     */
    public void setType(int type) {
        this.type = type;
    }
}
