package com.telrania.mp3music.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the API.
 */
public class Mp3MusicServiceFactory {
    /**
     * Java system property that, when set, replaces the base URL the callers give, e.g. to reach
     * an API on this machine.
     */
    public static final String BASE_URL_PROPERTY = "mp3music.api.url";

    public static <T> T createRetrofitService(final Class<T> clazz, final String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }
}
