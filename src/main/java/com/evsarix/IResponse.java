/*
 * Contract that lets observers ask any response whether it succeeded.
 */
package com.evsarix;

public interface IResponse {
    boolean isSuccess();
}
