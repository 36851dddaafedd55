package com.qualavo.libdroid.network;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Retrofit retrofit = null;
    public static String token = null;

    public static String BASE_URL = "https://api.example";

    /**
     * Built once and cached in a static field, so later changes to BASE_URL have no effect unless
     * retrofit is set back to null.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            // Retrofit.Builder rejects a base URL that does not end in "/" before a client is built.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return retrofit;
    }

    private static OkHttpClient getHttpClient() {
        // Connect and read timeouts both get the same 20-second value.
        return new OkHttpClient.Builder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .build();
    }
}
