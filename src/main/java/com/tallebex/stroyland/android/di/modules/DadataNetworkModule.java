package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApiInterface;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network stack of the Dadata address service (suggestions and geocoding) at ApiSettings.dadataUrl,
 * read when the stack is first built (on the first address call), so a test can point it at its
 * stand-in server after the application has started.
 */
public final class DadataNetworkModule {

   public final DadataApiInterface createDadataApi(Retrofit retrofit) {
      return retrofit.create(DadataApiInterface.class);
   }

   public final Gson createGson() {
      GsonBuilder gsonBuilder = new GsonBuilder();
      gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
      return gsonBuilder.create();
   }

   public final Cache createCache(Application application) {
      // Its own folder, so it does not share a journal with the other API caches.
      File cacheDir = new File(application.getCacheDir(), "dadata_http_cache");
      // 10 MiB HTTP cache
      return new Cache(cacheDir, 10485760L);
   }

   public final OkHttpClient createOkHttpClient(Cache cache) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.cache(cache);
      // Dadata takes JSON on every call.
      builder.addInterceptor(new Interceptor() {
         @Override
         public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            requestBuilder.header("Content-Type", "application/json");
            requestBuilder.header("Accept", "application/json");
            return chain.proceed(requestBuilder.build());
         }
      });
      return builder.build();
   }

   public final Retrofit createRetrofit(Gson gson, OkHttpClient okHttpClient) {
      Retrofit.Builder builder = new Retrofit.Builder();
      // The paths in DadataApiInterface start with "suggestions/", relative to this URL.
      builder.baseUrl(com.tallebex.stroyland.android.api.retrofit.ApiSettings.INSTANCE.getDadataUrl());
      builder.client(okHttpClient);
      builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
      builder.addConverterFactory(GsonConverterFactory.create(gson));
      return builder.build();
   }
}
