/*
 * Lazily creates one shared RetrofitManager. Its single OkHttpClient, with 15 s connect and 20 s
 * read and write timeouts, backs every Retrofit service it builds. getApiInterface() caches the
 * main ApiService and rebuilds it whenever the static baseUrl no longer equals the root that
 * service was built for. The two-argument overload builds a fresh service on any other root at
 * every call. All services decode bodies with Gson and return RxJava 2 types.
 */
package com.lanbebex.tadpolelive.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 管理类：持有唯一的 OkHttpClient 和 ApiService
 */
public class RetrofitManager {

    /**
     * 接口根地址，必须以 "/" 结尾。启动和测试在应用启动前通过系统属性或直接给本字段赋值来指定。
     */
    public static String baseUrl = System.getProperty("tadpolelive.baseUrl", "http://localhost:8080/");

    private static RetrofitManager instance;

    /**
     * A single client shared by all services, so they share its connection pool and timeouts.
     */
    private final OkHttpClient okHttpClient;
    private ApiService apiService;
    // apiService 所对应的根地址，baseUrl 改变后重新创建
    private String apiServiceBaseUrl;

    private RetrofitManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized so that two threads arriving first cannot each construct an instance.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public synchronized ApiService getApiInterface() {
        // Comparing against apiServiceBaseUrl lets baseUrl change after first use and still yields
        // a service on the new root; without it, the first service built would be returned
        // forever.
        if (apiService == null || !baseUrl.equals(apiServiceBaseUrl)) {
            apiServiceBaseUrl = baseUrl;
            apiService = getApiInterface(baseUrl, ApiService.class);
        }
        return apiService;
    }

    /**
     * 以指定的根地址创建接口（例如微信的 access_token 接口）
     */
    public <T> T getApiInterface(String baseUrl, Class<T> service) {
        // Builds a new Retrofit on every call, with no caching, so callers should keep the
        // returned service. Retrofit.Builder.baseUrl throws IllegalArgumentException for a root
        // whose path does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
