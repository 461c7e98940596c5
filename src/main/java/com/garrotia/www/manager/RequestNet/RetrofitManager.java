/*
 * Sets up the app's Retrofit client and its ApiService. Every request passes through an OkHttp
 * interceptor that adds platform, device, user-token, client-version and user-id headers. Bodies
 * are converted by the scalars factory first and the project's Gson factory second. Calls are
 * adapted to RxJava, so the subscriber classes and ErrorHelper receive the results and errors.
 */
package com.garrotia.www.manager.RequestNet;

import com.garrotia.www.BaseApp;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.CacheUtils;
import com.garrotia.www.utils.ToastUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Holds one Retrofit and one ApiService for the whole process, built on first use and reused for
 * every request.
 */
public class RetrofitManager {

    private static volatile RetrofitManager instance = null;

    private Retrofit retrofit;
    private ApiService apiService;

    private RetrofitManager() {
        // Retrofit asks converter factories in the order they were added. ScalarsConverterFactory
        // claims String and primitive types, and the Gson factory, which accepts any type, takes
        // the rest, so it must stay last. Retrofit requires the base URL to end with a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseApp.serverUrl("https://app.photoapp.example/v4/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createOkHttpClient())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static RetrofitManager getInstance() {
        // This is only a warning. The instance is still created and returned while offline, and
        // the toast repeats on every call.
        if (!AppUtils.isNetworkAvailable(BaseApp.getContext())) {
            ToastUtils.showToast(BaseApp.getContext(), "当前设备无网络连接!");
        }

        // Double-checked locking. Because the field is volatile, other threads see the instance
        // only once it is fully built.
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // Header values are read on each request, so a token or user id that changes after
                // the client is built is still sent. The original method and body are carried over
                // unchanged.
                Request request = originalRequest.newBuilder()
                        .addHeader("x-request-platform-name", "android")
                        .addHeader("x-request-platform-uuid", AppUtils.getDeviceId(BaseApp.getContext()))
                        .addHeader("x-request-user-token", AppUtils.getUserToken(BaseApp.getContext()))
                        .addHeader("x-request-client-version", CacheUtils.getVersionName(BaseApp.getContext()))
                        .addHeader("x-request-user-id", String.valueOf(AppUtils.getUserId(BaseApp.getContext())))
                        .method(originalRequest.method(), originalRequest.body()).build();
                return chain.proceed(request);
            }
        });
        return builder.build();
    }

    public ApiService getApiService() {
        return apiService;
    }
}
