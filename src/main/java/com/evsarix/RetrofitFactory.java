/*
 * Builds one shared OkHttp client and hands out Retrofit instances that use it. init must run
 * first. It stores the caller's interceptors, then builds the client with retry, ten-second
 * connect and read timeouts, those interceptors, an optional logging interceptor, and TLS backed
 * by the platform's default trust store. getRetrofit makes a new Retrofit on each call, pointed at
 * the domain's base address, with Gson conversion and RxJava2 calls run on the io scheduler.
 */
package com.evsarix;

import com.evsarix.interceptor.LogInterceptor;

import io.reactivex.schedulers.Schedulers;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {


    private static Interceptor[] appInterceptors;


    private RetrofitFactory() {
    }

    private static class OkhttpClientHolder {
        private static OkHttpClient INSTANCE;
    }

    public static void init(boolean isOpenLogInterceptor, Interceptor... interceptors) {
        // The interceptors must be stored first because initOkHttpClient reads them from this
        // field. Calling init again rebuilds the client, but only Retrofits created afterwards use
        // the new one.
        appInterceptors = interceptors;
        initOkHttpClient(isOpenLogInterceptor);
    }

    private static void initOkHttpClient(boolean isOpenLogInterceptor) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.retryOnConnectionFailure(true);
        okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(10, TimeUnit.SECONDS);
        // Interceptors run in the order passed, and the log interceptor comes after them, so it
        // sees requests they have already changed.
        if (appInterceptors != null) {
            for (Interceptor interceptor : appInterceptors) {
                okHttpClientBuilder.addInterceptor(interceptor);
            }
        }
        //log相关拦截器
        if (isOpenLogInterceptor) {
            okHttpClientBuilder.addInterceptor(new LogInterceptor());
        }
        // If no trust manager or SSL context can be obtained, the error is printed and the builder
        // keeps OkHttp's default TLS setup.
        try {
            okHttpClientBuilder.sslSocketFactory(getSSLSocketFactory(), getTrustManager());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        OkhttpClientHolder.INSTANCE = okHttpClientBuilder.build();
    }


    public static Retrofit getRetrofit(ServerDomainType serverDomainType) {
        Retrofit.Builder builder = getBuilderWithoutConverter(serverDomainType);
        builder.addConverterFactory(GsonConverterFactory.create());//解析对象
        return builder.build();
    }


    private static Retrofit.Builder getBuilderWithoutConverter(ServerDomainType serverDomainType) {
        // Retrofit requires this base address to end in a slash.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(ServerDomain.get(serverDomainType));
        builder.client(getOkHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());//解析对象
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));//配合RxJava使用
        return builder;
    }

    public static OkHttpClient getOkHttpClient() {
        return OkhttpClientHolder.INSTANCE;
    }


    public static javax.net.ssl.SSLSocketFactory getSSLSocketFactory()
            throws GeneralSecurityException {

        TrustManager tm = getTrustManager();
        SSLContext ctx = SSLContext.getInstance("SSL");
        ctx.init(null, new TrustManager[]{tm}, new SecureRandom());

        return ctx.getSocketFactory();
    }

    /*系统默认的证书校验*/
    private static X509TrustManager getTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        // Passing a null key store makes the factory use the platform's default certificates, and
        // the first X509 manager it offers is returned.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager available");
    }
}
