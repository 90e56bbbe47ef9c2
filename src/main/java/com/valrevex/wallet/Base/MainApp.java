package com.valrevex.wallet.Base;

import android.app.Application;
import android.content.Context;

import com.valrevex.wallet.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the app context for the utilities and the one API service. The server
 * is AppConfig.HOST unless the system property "wallet.host" names another (it must end in "/").
 */
public class MainApp extends Application {

    private static Context context;
    private static ApiService api;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized ApiService getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty("wallet.host", AppConfig.HOST))
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }
}
