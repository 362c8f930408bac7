package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tallebex.stroyland.android.api.retrofit.StroylandApiInterface;
import com.tallebex.stroyland.android.utils.paper.PaperCache;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network stack of the shop API. The base URL and the session token are read from PaperCache, the
 * URL once when the Retrofit is built (a new city gets a new component), the token on every
 * request.
 */
public final class NetworkModule2 {
   private static final long CONNECTION_TIMEOUT_SEC = 30L;

   public final StroylandApiInterface provideStroylandApiInterface(Retrofit retrofit) {
      return retrofit.create(StroylandApiInterface.class);
   }

   public final Gson provideGson() {
      GsonBuilder gsonBuilder = new GsonBuilder();
      // Maps camelCase fields to snake_case JSON keys, e.g. field firstName and key "first_name".
      gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
      return gsonBuilder.create();
   }

   public final Cache provideCache(Application application) {
      // Its own folder, so it does not share a journal with the other API caches.
      File cacheDir = new File(application.getCacheDir(), "http_cache");
      // 10 MiB HTTP cache
      return new Cache(cacheDir, 10485760L);
   }

   public final OkHttpClient provideOkHttpClient(Cache cache) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.cache(cache);
      // Cookies are kept in memory and accepted from any host.
      CookieManager cookieManager = new CookieManager();
      cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
      builder.cookieJar(new JavaNetCookieJar(cookieManager));
      builder.connectTimeout(CONNECTION_TIMEOUT_SEC, TimeUnit.SECONDS);
      builder.readTimeout(CONNECTION_TIMEOUT_SEC, TimeUnit.SECONDS);
      builder.writeTimeout(CONNECTION_TIMEOUT_SEC, TimeUnit.SECONDS);
      builder.retryOnConnectionFailure(true);
      // Puts the stored session token into the "data" object of each JSON body and marks the
      // answer to a token refresh with "isRefresh".
      builder.addInterceptor(new Interceptor() {
         @Override
         public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            String bearerToken = PaperCache.instance.getSessionToken();
            boolean isRefresh = false;
            // A body that is not a JSON object (or none, as for a GET) goes out unchanged.
            try {
               RequestBody body = originalRequest.body();
               JSONObject jsonObject = new JSONObject(bodyToString(body));
               if (jsonObject.has("query") && jsonObject.getJSONObject("query").has("refresh_token")) {
                  isRefresh = true;
               }
               if (bearerToken != null && bearerToken.length() > 0 && jsonObject.has("data")) {
                  JSONObject dataObject = jsonObject.getJSONObject("data");
                  dataObject.put("token", bearerToken);
                  jsonObject.put("data", dataObject);
               }
               RequestBody newBody = RequestBody.create(body != null ? body.contentType() : null, jsonObject.toString());
               originalRequest = originalRequest.newBuilder().post(newBody).build();
            } catch (JSONException e) {
               e.printStackTrace();
            }

            Request request = originalRequest.newBuilder()
                  .header("Content-Type", "application/json")
                  .header("Accept", "application/json")
                  .build();
            Response originalResponse = chain.proceed(request);

            ResponseBody originalResponseBody = originalResponse.body();
            if (originalResponseBody != null) {
               // string() consumes the body, so a new one replaces it (the text as read when it is
               // not a JSON object).
               String bodyString = originalResponseBody.string();
               try {
                  JSONObject dataObject = new JSONObject(bodyString);
                  if (isRefresh) {
                     dataObject.put("isRefresh", true);
                  }
                  bodyString = dataObject.toString();
               } catch (JSONException ignored) {
               }
               ResponseBody newResponseBody = ResponseBody.create(originalResponseBody.contentType(), bodyString);
               originalResponse = originalResponse.newBuilder()
                     .headers(originalResponse.headers())
                     .body(newResponseBody)
                     .build();
            }
            return originalResponse;
         }
      });
      return builder.build();
   }

   /**
    * Reads a request body into a UTF-8 string; a null body gives "".
    */
   private static String bodyToString(RequestBody body) {
      try {
         if (body == null) {
            return "";
         }
         Buffer buffer = new Buffer();
         body.writeTo(buffer);
         return buffer.readUtf8();
      } catch (IOException e) {
         return "";
      }
   }

   public final Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
      Retrofit.Builder builder = new Retrofit.Builder();
      // The shop host of the chosen city (PaperPref.baseUrl).
      builder.baseUrl(PaperCache.instance.getUrl());
      builder.client(okHttpClient);
      builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
      builder.addConverterFactory(GsonConverterFactory.create(gson));
      return builder.build();
   }
}
