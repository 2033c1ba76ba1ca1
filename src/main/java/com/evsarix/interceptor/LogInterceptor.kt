package com.evsarix.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method and address, and the answer's code and time.
 */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The time spans proceed, so it covers later interceptors and the network too.
        val start = System.currentTimeMillis()
        // A call that throws out of proceed is not logged.
        val response = chain.proceed(request)
        Log.d("LogInterceptor", "${request.method} ${request.url} -> ${response.code} (${System.currentTimeMillis() - start} ms)")
        return response
    }
}
