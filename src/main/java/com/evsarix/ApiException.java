package com.evsarix;

/**
 * A server answer whose code is not the success code, carrying that code and the server's message.
 */
public class ApiException extends Exception {
    private final int errcode;
    private final String errmsg;

    public ApiException(int errcode, String errmsg) {
        // The server's message is also the exception message, so getMessage and getErrmsg agree.
        super(errmsg);
        this.errcode = errcode;
        this.errmsg = errmsg;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
