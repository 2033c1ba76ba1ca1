package com.evsarix;

public class ServerDomain {

    public static String get(ServerDomainType serverDomainType) {
        return DXDomainConfig.getDomain().get(serverDomainType);
    }
}
