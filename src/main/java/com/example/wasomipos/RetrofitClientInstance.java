/*
 * Provides one Retrofit client for the school API: Gson converts JSON bodies, and OkHttp uses
 * 120-second connect and read timeouts. The Retrofit object is built on the first call and
 * returned on every later call.
 */
package com.example.wasomipos;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {

     private static Retrofit retrofit;

     private static final String BASE_URL_API = "https://school-api.example/api/app/index.php/";

    /**
     * Each call builds a new OkHttpClient, but that client is used only on the call that creates
     * the Retrofit instance; Retrofit needs the base URL to end in "/", as it does here.
     */
    public static Retrofit getRetrofitInstance() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        if(retrofit==null){
            retrofit=new Retrofit.Builder()
                    .baseUrl(BASE_URL_API)
                    .client(client)
                    // replies reach AddStudent's views on the main thread, on any host
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }



}
