/*
 * An OkHttp interceptor that builds a cache key from each request. For Retrofit methods annotated
 * with NeedCache, it answers from the network cache before going to the network. The key is
 * request.toString(), with a JSON form of the body added for POST. Each call that reaches the
 * network has its body read fully and stored under the key when the status is successful. The body
 * is then rebuilt into a new response, because it can be read only once.
 */
package com.evsarix.interceptor

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.evsarix.NeedCache
import com.evsarix.NetworkCacheUtils
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Invocation

class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Retrofit tags the requests it builds with an Invocation. Other requests have no tag, so
        // needCache stays null and they never read the cache.
        val invocation = request.tag(Invocation::class.java)
        var needCache: NeedCache? = null
        if (invocation != null) {
            val method = invocation.method()
            needCache = method.getAnnotation(NeedCache::class.java)
        }

        // 因为post:url可能相同，body 的值会改变，故此把url + body key 作为key
        val key = StringBuilder(request.toString())
        if ("POST" == request.method) {
            if (request.body is FormBody) {
                val formBody = request.body as FormBody
                val map: MutableMap<String, String> = HashMap()
                // Repeated form names collapse to the last value: a=1&a=2 adds {"a":"2"} to the
                // key.
                for (i in 0 until formBody.size) map[formBody.name(i)] = formBody.value(i)
                key.append(GsonUtils.toJson(map))
            } else key.append(GsonUtils.toJson(bodyToString(request)))
        }
        if (needCache != null) {
            //使用缓存优先
            val value = NetworkCacheUtils.getNetworkCache().getValue(key.toString())
            // A hit skips the network and returns a made-up 200 application/json response with no
            // headers from the original server.
            if (!TextUtils.isEmpty(value)) {
                return Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .message("加载成功")
                    .code(200)
                    .body(value.toResponseBody("application/json".toMediaTypeOrNull()))
                    .build()
            }
        }

        // Every successful network response is written to the cache, even when the method lacks
        // NeedCache; an error status is never cached.
        val response = chain.proceed(chain.request())
        val mediaType = response.body!!.contentType()
        // string() reads the whole body into memory and consumes it, so a new body with the same
        // media type is built below.
        val content = response.body!!.string()
        //保存缓存
        if (response.isSuccessful) NetworkCacheUtils.getNetworkCache().putValue(key.toString(), content)
        val body = content.toResponseBody(mediaType)
        return response.newBuilder().body(body).build()
    }

    /**
     * Returns the body text, "get------------" when the request has no body, or "did not work" if
     * writing the body fails; the caller then JSON-encodes this string into the key.
     */
    private fun bodyToString(request: Request): String {
        try {
            val buffer = Buffer()
            request.newBuilder().build().body
                ?: return "get------------"
            request.newBuilder().build().body!!.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: IOException) {
        }
        return "did not work"
    }
}
