package com.evsarix;

public class ServerDomain {

    /**
     * Any value of that property replaces the base URL for every domain type.
     */
    public static String get(ServerDomainType serverDomainType) {
        // The system property server.domain, when set, points the app at another server.
        return System.getProperty("server.domain", DXDomainConfig.getDomain().get(serverDomainType));
    }
}
