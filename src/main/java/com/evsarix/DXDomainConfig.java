/*
 * Maps each server domain to a base address. Debuggable builds get the TEST table and all others
 * get PRODUCT. A domain absent from the chosen table maps to null.
 */
package com.evsarix;

import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class DXDomainConfig {

    public static Map<ServerDomainType, String> getDomain() {
        if (AppUtils.isAppDebug()) {
            return TEST;
        }

        return PRODUCT;
    }


    public static final Map<ServerDomainType, String> PRODUCT = new HashMap<ServerDomainType, String>() {
        {
            put(ServerDomainType.API, "https://api.example:8900/picture_edit/");
        }
    };

    public static final Map<ServerDomainType, String> TEST = new HashMap<ServerDomainType, String>() {
        {
            put(ServerDomainType.API, "http://192.168.6.120:8900/picture_edit/");
        }
    };


}
