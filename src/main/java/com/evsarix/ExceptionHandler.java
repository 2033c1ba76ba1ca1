/*
 * Turns a request failure into a short toast. HTTP errors show their status code, business errors
 * show the server's message and may send the user to login, parse failures get a parse message,
 * and every other throwable gets the same generic network text. BaseObserver.onError calls it.
 */
package com.evsarix;

import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.hjq.toast.Toaster;
import com.up.util.PageHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandler {

    private static final String TAG = "ExceptionHandler";

    /**
     * Of these status constants only UNAUTHORIZED is read, and it is compared against business
     * error codes in handleServerException.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static void handleException(Throwable e) {
        String msg;

        if (e instanceof HttpException) {     //HTTP错误
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            msg = "网络错误:" + httpException.code();
        } else if (e instanceof ApiException) {//业务错误
            ApiException exception = (ApiException) e;
            msg = exception.getErrmsg();
            // The redirect runs before the toast, so a 401 or 10002 code opens the login page and
            // still shows the server's message.
            handleServerException(exception.getErrcode());
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            msg = "解析错误";                //均视为解析错误
        } else if (e instanceof ConnectException) {
            msg = "网络有点差，请稍后重试";
        } else if (e instanceof javax.net.ssl.SSLHandshakeException) {
            e.printStackTrace();
            Log.d(TAG, "handleException: " + e.getMessage());
            msg = "证书验证失败";
        } else if (e instanceof ConnectTimeoutException) {
            msg = "网络有点差，请稍后重试";
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络有点差，请稍后重试";
        } else {
            msg = "网络有点差，请稍后重试";
        }
        // Only an ApiException with a null or empty message reaches this fallback, since every
        // other branch sets non-empty text.
        msg = TextUtils.isEmpty(msg) ? "网络开小差了，请稍后再试" : msg;
        Toaster.showShort(msg);
    }

    /**
     * 异常状态码处理
     */
    private static void handleServerException(int code) {
        // Codes other than 401 and 10002 cause nothing beyond the toast.
        switch (code) {
            case UNAUTHORIZED:
            case 10002:
                gotoLoginActivity();
                break;
        }
    }

    private static void gotoLoginActivity() {
        PageHelper.showActivity("/app/LoginActivity");
    }
}
