/*
 * OkHttp interceptor that adds configured values to each request before passing it on: extra
 * headers, query parameters appended to the URL, and form fields appended to an existing
 * url-encoded POST body. Instances come only from the nested Builder, which fills formParams.
 * intercept reads all four collections on every call, so they act as shared state for each request
 * through this interceptor. Form fields are added only when isFormPost accepts the request; other
 * requests keep their body.
 */
package com.caldatec.sixcourse.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

//拦截器处理请求参数
public class ParamsInterceptor implements Interceptor {

    /**
     * HashMap order is not defined, so the order in which these pairs are appended may vary.
     */
    Map<String, String> urlParams = new HashMap<>();
    Map<String, String> formParams = new HashMap<>();
    Map<String, String> headers = new HashMap<>();
    List<String> headerNamesToRemove = new ArrayList<>();

    private ParamsInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        //request的builder
        Request.Builder builder = request.newBuilder();

        //header的builder
        Headers.Builder headerBuilder = request.headers().newBuilder();

        // 添加请求头
        if (headers.size() > 0) {
            for (Map.Entry<String, String> stringEntry : headers.entrySet()) {
                headerBuilder.add(stringEntry.getKey(), stringEntry.getValue());
            }
        }
        if (headerNamesToRemove.size() > 0) {  //remove
            for (String headerName : headerNamesToRemove) {
                headerBuilder.removeAll(headerName);
            }
            builder.headers(headerBuilder.build());
        }

        // query参数直接加到url后面

        if (urlParams.size() > 0) {
            // Returns a new Request with the extended URL and also sets that URL on builder, so
            // the final build keeps it. request is reassigned so the body check below sees the
            // current request.
            request = buildRequestWithParams(request.url().newBuilder(), builder, urlParams);
        }

        // 表单参数加到Body中

        if (formParams.size() > 0) {
            // A GET, a JSON body or a multipart body passes through here unchanged.
            if (isFormPost(request)) {   //只有post为表单提交才可以增加formbody
                FormBody.Builder formBuilder = new FormBody.Builder();

                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }

                FormBody appendBody = formBuilder.build();
                // The old body is read back as text and joined with '&'. E.g. old body "a=1" and
                // formParams {token=x} give "a=1&token=x"; an empty or missing old body gives just
                // "token=x".
                String oldBody = requestBodyToString(request.body());
                String newBody = oldBody + (oldBody.length() > 0 ? "&" : "") + requestBodyToString(appendBody);
                // The joined text replaces the body with an explicit url-encoded UTF-8 type, so
                // the original body's content type is not reused.
                builder.post(RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), newBody));
            }
        }

        // builder carries every change above; building from request instead would drop the new
        // body.
        return chain.proceed(builder.build());
    }

    /**
     * True only for method POST with a non-null body whose content subtype is
     * x-www-form-urlencoded; e.g. application/json returns false.
     */
    private boolean isFormPost(Request request) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }

        RequestBody body = request.body();
        if (body == null) {
            return false;
        }

        MediaType contentType = body.contentType();
        if (contentType == null) {
            return false;
        }

        if (!TextUtils.equals(contentType.subtype(), "x-www-form-urlencoded")) {
            return false;
        }

        return true;
    }


    /**
     * Adds each entry with addQueryParameter, which encodes the value. Returns null on an empty
     * map, which intercept avoids by checking the size first.
     */
    private Request buildRequestWithParams(HttpUrl.Builder preUri, Request.Builder builder,
                                               Map<String, String> userParams) {
        if (userParams.size() > 0) {
            for (Map.Entry<String, String> entry : userParams.entrySet()) {
                preUri.addQueryParameter(entry.getKey(),
                        entry.getValue());
            }

            builder.url(preUri.build());

            Request request = builder.build();
            return request;
        }
        return null;
    }

    //将body转化为String
    private static String requestBodyToString(RequestBody requestBody) {
        // Writes the body into an okio Buffer and reads it back as UTF-8. A null body gives "",
        // and an IOException gives the fixed text "did not work", which intercept then joins into
        // the new body.
        try {
            okio.Buffer buffer = new okio.Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }

    }

    /**
     * Every addFormParam puts into one map, so a repeated key keeps its last value; build returns
     * the same instance each time it is called.
     */
    public static class Builder {
        ParamsInterceptor interceptor = new ParamsInterceptor();

        public Builder addFormParam(String key, String value) {
            interceptor.formParams.put(key, value);
            return this;
        }

        public ParamsInterceptor build() {
            return interceptor;
        }

    }


}
