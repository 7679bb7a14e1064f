/*
 * Builds, on first use, one Retrofit proxy of the Api interface whose calls return RxJava
 * Observables, with Gson turning each JSON reply into the bean named in the method. Every request
 * passes through an OkHttp interceptor that sets the Authorization header from the APP_TOKEN
 * preference. That preference is read inside intercept on each request, not once when the client
 * is built. getApi and getInstance hand out the same proxy, and a call's POST is sent when its
 * Observable is subscribed to.
 */
package com.caldatec.sixcourse.api;

import com.caldatec.sixcourse.bean.OrderDetailBean;
import com.caldatec.sixcourse.bean.OrderListBean;
import com.caldatec.sixcourse.bean.WinResultBean;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Futures (神马牛牛) account calls of the app's server: the user's orders and their trades,
 * closing an order, win/loss counts and the futures-broker login. Built like ApiClient, on the
 * same base URL, with the token header.
 */
public class ApiManager {
    /**
     * Lazily built shared proxy; it stays null until the first getInstance call.
     */
    private static Api api;

    public static Api getInstance() {
        // Built only on the first call; later calls reuse the same proxy and client, so the
        // timeouts and the interceptor cannot change afterwards.
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(10676L, TimeUnit.MILLISECONDS)
                    .connectTimeout(10676L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            // header() replaces any Authorization value already set on the request
                            // instead of adding a second one.
                            Request request = chain.request().newBuilder()
                                    .header("Authorization", (String) PreferenceUtils.getConfig("APP_TOKEN", ""))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            // The base URL comes from the sixcourse.api.url system property, with a built-in
            // fallback. Retrofit resolves each @POST path against it and rejects a base URL whose
            // path does not end in a slash.
            api = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .baseUrl(System.getProperty("sixcourse.api.url", "https://api.lessons.example/"))
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Alias of getInstance; both return the same proxy.
     */
    public static Api getApi() {
        return getInstance();
    }

    public interface Api {
        /**
         * 期货订单列表
         * type	0->已下单 1->完成，不传为全部	Integer	0
         */
        @FormUrlEncoded
        @POST("afancow/getOrderList.json")
        Observable<OrderListBean> getOrderList(@Field("type") Integer type, @Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

        /**
         * 订单详情及成交记录
         */
        @FormUrlEncoded
        @POST("afancow/getOrderDetail.json")
        Observable<OrderDetailBean> getOrderDetail(@Field("orderId") int orderId);

        /**
         * 平停订单
         */
        @FormUrlEncoded
        @POST("afancow/stopOrder.json")
        Observable<BaseResponseData> stopOrder(@Field("orderId") int orderId);

        /**
         * 平仓订单
         */
        @FormUrlEncoded
        @POST("afancow/closeOrder.json")
        Observable<BaseResponseData> closeOrder(@Field("orderId") int orderId);

        /**
         * 盈亏统计
         */
        @POST("afancow/getWinResult.json")
        Observable<WinResultBean> getWinResult();

        /**
         * 期货账号登录(绑定)
         * companyID 期货公司id, accounts 账号, passWord 密码
         */
        @FormUrlEncoded
        @POST("afancow/login.json")
        Observable<BaseResponseData> login(@Field("companyID") String companyId, @Field("accounts") String account, @Field("passWord") String password);
    }
}
