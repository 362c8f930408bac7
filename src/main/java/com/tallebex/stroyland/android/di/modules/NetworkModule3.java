/*
 * Sets up the HTTP stack for the submission API: a snake-case Gson, a disk Cache in the
 * application's cache directory, an OkHttpClient that uses that cache and adds the token to each
 * request, and a Retrofit that joins the client and Gson under the base URL. They must be built in
 * dependency order: the cache before the client, the client and Gson before Retrofit, and Retrofit
 * before the SubmissionApiInterface proxy. The base URL and token are fixed at construction and
 * shared by everything built here.
 */
package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApiInterface;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule3 {
   private final String baseUrl;
   private final String token;

   public NetworkModule3(String baseUrl, String token) {
      this.baseUrl = baseUrl;
      this.token = token;
   }

   public final String getToken() {
      return this.token;
   }

   public final SubmissionApiInterface provideSubmissionApiInterface(Retrofit retrofit) {
      return retrofit.create(SubmissionApiInterface.class);
   }

   public final Gson provideGson() {
      GsonBuilder gsonBuilder = new GsonBuilder();
      // Java field names map to lower-case words joined by underscores, so a field reviewText
      // reads and writes the JSON key review_text.
      gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
      Gson gson = gsonBuilder.create();
      return gson;
   }

   public final Cache provideCache(Application application) {
      File cacheDir = application.getCacheDir();
      // 10 MiB HTTP cache
      return new Cache(cacheDir, 10485760L);
   }

   public final OkHttpClient provideOkHttpClient(Cache cache) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.cache(cache);
      // Sends the token as the Authorization header of every request
      builder.addInterceptor(new Interceptor() {
         @Override
         public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // header() replaces any Authorization value the request already carries instead of
            // adding a second one.
            requestBuilder.header("Authorization", NetworkModule3.this.getToken());
            return chain.proceed(requestBuilder.build());
         }
      });
      return builder.build();
   }

   public final Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
      Retrofit.Builder builder = new Retrofit.Builder();
      builder.baseUrl(this.baseUrl);
      builder.client(okHttpClient);
      // Lets interface methods return RxJava 2 types; responses are decoded with the Gson passed
      // in, so its snake-case naming applies.
      builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
      builder.addConverterFactory(GsonConverterFactory.create(gson));
      Retrofit retrofit = builder.build();
      return retrofit;
   }
}
