/*
 * Base RxJava observer for API responses. It unwraps a BaseResponse and passes the data to the
 * subclass's onSuccess when the response reports success. It routes failure codes, exceptions
 * thrown by onSuccess and stream errors through onError into ExceptionHandler, which shows the
 * user a message.
 */
package com.evsarix;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<IResponse> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(IResponse value) {
        // Values that are not a BaseResponse are dropped, so neither onSuccess nor onError runs
        // for them.
        if (value instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) value;
            int code = response.getCode();
            String message = response.getMessage();
            if (response.isSuccess()) {
                T data = (T) response.getData();
                try {
                    onSuccess(data);
                } catch (Exception e) {
                    onError(e);
                }
            } else {
                //统一TOKEN错误
                onError(new ApiException(code, message));
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        try {
            // A throwable that is not an HttpException, or whose error body is missing or not
            // parsable JSON, lands in the catch and is handled as it is.
            HttpException httpException = (HttpException) e;
            String errorJson = httpException.response().errorBody().string();
            BaseResponse baseResponse = GsonUtils.fromJson(errorJson,BaseResponse.class);
            ExceptionHandler.handleException(new ApiException(baseResponse.getCode(),baseResponse.getMessage()));
            Log.d("TAG","onError: "+errorJson);
        } catch (Exception ee) {
            ExceptionHandler.handleException(e);
        }
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }


    protected abstract void onSuccess(T response);
}
