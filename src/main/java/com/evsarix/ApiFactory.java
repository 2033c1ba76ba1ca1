/*
 * Hands out Retrofit implementations of service interfaces, each built against its server domain's
 * base address and cached per interface class so later calls reuse it.
 */
package com.evsarix;

import com.evsarix.api.API;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiFactory {

    public static API getApi() {
        return create(ServerDomainType.API,API.class);
    }


    private static <T> T create(ServerDomainType serverDomainType, Class<T> apiClass) {
        T api = (T)APIHolder.apis.get(apiClass);
        if (api == null) {
            // Needs RetrofitFactory.init to have run first, since this Retrofit takes the shared
            // OkHttp client.
            api = RetrofitFactory.getRetrofit(serverDomainType).create(apiClass);
            APIHolder.apis.put(apiClass,api);
        }
        return api;
    }
    /*缓存已创建的API实例*/
    private static class APIHolder {
        private static final Map<Class, Object> apis = new ConcurrentHashMap<>();
    }
}
