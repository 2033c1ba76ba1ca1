/*
 * Names the backend servers, and DXDomainConfig maps each one to a base address.
 */
package com.evsarix;

public enum ServerDomainType {
    API;
}
