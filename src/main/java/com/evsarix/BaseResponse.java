package com.evsarix;

/**
 * The envelope of every server answer: code, message and data. Code 200 is success.
 */
public class BaseResponse<T> implements IResponse {
    public static final int SUCCESS = 200;
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        // Only 200 counts as success; any other code, 2xx included, is a failure.
        return code == SUCCESS;
    }
}
