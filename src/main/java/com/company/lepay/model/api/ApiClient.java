/*
 * Builds the single Retrofit service, held in the ApiService field, whose client rewrites every
 * request before it goes out. The host and path come from the address ServerIpCache gives at that
 * moment, and the current session token is added as a header.
 */
package com.company.lepay.model.api;

import com.company.lepay.app.AppController;
import com.company.lepay.model.session.ServerIpCache;
import com.company.lepay.model.session.UserSession;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * The one Retrofit client of the app. Each request goes to the server that ServerIpCache names at
 * the time of the call and carries the session token in the "token" header.
 */
public final class ApiClient {
    public static final ApiService ApiService = create();

    private ApiClient() {
    }

    private static ApiService create() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl base = HttpUrl.parse(ServerIpCache.getInstance(AppController.getInstance()).baseUrl());
                String path = request.url().encodedPath();
                HttpUrl url = base.newBuilder()
                        .encodedPath(base.encodedPath() + path.substring(path.lastIndexOf('/') + 1))
                        .build();
                return chain.proceed(request.newBuilder()
                        .url(url)
                        .header("token", UserSession.getInstance(AppController.getInstance()).getToken())
                        .build());
            }
        }).build();
        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client)
                .addConverterFactory(new ResultConverterFactory())
                .build()
                .create(ApiService.class);
    }
}
