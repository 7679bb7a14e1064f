/*
 * Builds a Retrofit-backed ApiService on an OkHttp client that logs full bodies, keeps a 100 MiB
 * disk cache, and passes each call through a cache interceptor, a header interceptor and a
 * common-parameter interceptor. getInstance runs the private constructor. The constructor
 * assembles the client from the interceptor fields, sets up a lenient Gson with a date pattern,
 * and creates the service against the base URL. The Authorization header is read from preferences
 * under APP_TOKEN on each request. The static token field holds only the value read once when the
 * class is initialized.
 */
package com.caldatec.sixcourse.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.net.ParamsInterceptor;
import com.caldatec.sixcourse.network.NetworkUtils;
import com.caldatec.sixcourse.utils.AppInfoUtils;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public Retrofit retrofit;
    //获取Token
    public static String token = (String) PreferenceUtils.getConfig("APP_TOKEN", "");
    //创建服务
    public ApiService apiService;

    /**
     * Each call runs the constructor, so each caller gets a service backed by a newly built
     * OkHttpClient and Retrofit instance.
     */
    public static ApiService getInstance() {
        ApiClient retrofitManager = new ApiClient();
        if (retrofitManager == null) {
            retrofitManager = new ApiClient();
        }
        return retrofitManager.apiService;
    }

    /**
     * The interceptor fields below are assigned by their initializers before this constructor body
     * runs, so they are non-null when the builder adds them.
     */
    private ApiClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Logger.d("OnOkHttpResponse:" + s);
            }
        });

        // BODY level writes headers and full request and response bodies through the Logger
        // callback above.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        // 100 * 1024 * 1024 = 104,857,600 bytes of on-disk response cache.
        final int HTTP_CACHE_SIZE = 100 * 1024 * 1024; // 100 MiB

        // Logging is the first application interceptor, so it logs the request before the cache,
        // header and parameter interceptors change it. cacheInterceptor is also a network
        // interceptor, so its Cache-Control rewrite reaches the response before OkHttp stores it
        // in this cache.
        File httpCacheDir = new File(BaseApplication.getInstance().getCacheDir(), "cache");

        // 创建httpCache
        Cache httpCache = new Cache(httpCacheDir, HTTP_CACHE_SIZE);
        //创建OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10676L, TimeUnit.MILLISECONDS)
                .connectTimeout(10676L, TimeUnit.MILLISECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(commonParams)
                .cache(httpCache)
                .build();
        // Logs the same device id, version name and channel id that commonParams sends with
        // requests.
        LogUtils.debug("BasicParams", "--getDeviceID--->"
                + AppInfoUtils.getDeviceUuid(BaseApplication.getInstance())
                + "--getAPPVersion->" +
                AppInfoUtils.getVersionName(BaseApplication.getInstance())
                + "---getChannelName->" +
                AppInfoUtils.getChannelId(BaseApplication.getInstance()));
        // The pattern applies to Date fields, and setLenient lets Gson accept JSON that strict
        // parsing would reject. The base URL below can be overridden through the sixcourse.api.url
        // system property.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ") //format to use when serializing DateTime to JSON
                .setLenient().create();
        //地址
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .baseUrl(System.getProperty("sixcourse.api.url", "https://api.lessons.example/"))
                .build();
        //创建服务
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Without a network the request is forced to the cache, so OkHttp answers from a stored
     * response or returns a 504 when nothing is cached.
     */
    private final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            Response response = chain.proceed(request);

            if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                String cacheControl = request.cacheControl().toString();
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            }

            // When offline, the response is marked only-if-cached and allowed to be up to 172800
            // seconds (two days) stale.
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" +
                            172800)
                    .removeHeader("Pragma")
                    .build();

        }
    };
    /**
     * Sets a JSON content type and the current APP_TOKEN preference as Authorization on every
     * request, replacing any same-named headers the caller set.
     */
    private final Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            //这里可以添加我们在请求时需要携带的头部信息。
            Request build = originalRequest.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Authorization",
                            (String) PreferenceUtils.getConfig("APP_TOKEN", ""))
                    .build();
            return chain.proceed(build);
        }
    };
    /**
     * Configured with four form parameters. The device id, version and channel values are read
     * once, when this ApiClient instance is created.
     */
    private final ParamsInterceptor commonParams = new ParamsInterceptor.Builder()
            .addFormParam("deviceType", "android")
            .addFormParam("deviceCode",
                    AppInfoUtils.getDeviceUuid(BaseApplication.getInstance()))
            .addFormParam("appVersion",
                    AppInfoUtils.getVersionName(BaseApplication.getInstance()))
            .addFormParam("channelId",
                    AppInfoUtils.getChannelId(BaseApplication.getInstance()) + "")
            .build();
}
