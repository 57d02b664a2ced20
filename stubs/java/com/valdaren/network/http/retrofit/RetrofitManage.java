// Stand-in for the network SDK's Retrofit holder (com.valdaren.network.http.retrofit.RetrofitManage):
// Retrofit on NetworkConfig.httpBaseUrl with Gson and RxJava2; every request gets "[api_version]" in its
// path replaced by NetworkConfig.apiVersion and the TokenCache headers added.
package com.valdaren.network.http.retrofit;

import com.valdaren.network.NetworkConfig;
import com.valdaren.network.http.token.TokenCache;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import ydk.core.YdkConfigManager;

public final class RetrofitManage {

    private static RetrofitManage instance;

    private final Retrofit retrofit;

    private RetrofitManage() {
        NetworkConfig config = YdkConfigManager.getConfig(NetworkConfig.class);
        String apiVersion = config.getApiVersion();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    String url = chain.request().url().toString()
                            .replace("[api_version]", apiVersion)
                            .replace("%5Bapi_version%5D", apiVersion);
                    Request.Builder request = chain.request().newBuilder().url(url);
                    for (Map.Entry<String, String> header : TokenCache.Companion.getHttpHeader().entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(config.getHttpBaseUrl() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitManage getInstance() {
        if (instance == null) {
            instance = new RetrofitManage();
        }
        return instance;
    }

    public <T> T createService(Class<T> cls) {
        return retrofit.create(cls);
    }
}
