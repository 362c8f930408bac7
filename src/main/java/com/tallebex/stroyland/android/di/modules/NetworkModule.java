/*
 * Builds the network stack used for the review API, in dependency order. createCache makes a disk
 * cache in the app cache directory. createOkHttpClient wraps that cache and adds an interceptor
 * that appends the access key and widget parameters to every URL. createRetrofit joins that client
 * with createGson's Gson and the base URL. createAplautApi turns the Retrofit into the interface
 * implementation. The base URL and the key are fixed at construction.
 */
package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApiInterface;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import com.google.gson.Gson;

public final class NetworkModule {
  /**
   * Read only by createRetrofit.
   */
  private final String baseUrl;
  /**
   * Read only by the interceptor, through getApiKey, on every request.
   */
  private final String apiKey;

  /**
   * @param baseUrl Базовый url.
   * @param apiKey  Ключ доступа к отзывам.
   */
  public NetworkModule(String baseUrl, String apiKey) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiKey, "apiKey");
    this.baseUrl = baseUrl;
    this.apiKey = apiKey;
  }

  public final String getApiKey() {
    return this.apiKey;
  }

  public final AplautApiInterface createAplautApi(retrofit2.Retrofit retrofit) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retrofit, "retrofit");
    // Retrofit builds a dynamic proxy for the interface, so this returns Object-typed output that
    // is cast below.
    Object o = retrofit.create(AplautApiInterface.class);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(o, "retrofit.create(AplautApiInterface::class.java)");
    return (AplautApiInterface) o;
  }

  public final Gson createGson() {
    com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
    // A Java field such as productId is written to and read from the JSON key product_id.
    gsonBuilder.setFieldNamingPolicy(com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    Gson gson = gsonBuilder.create();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gson, "gsonBuilder.create()");
    return gson;
  }

  public final Cache createCache(Application application) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    File cacheDir = application.getCacheDir();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cacheDir, "application.cacheDir");
    // The maximum cache size in bytes, 10485760 = 10 × 1024 × 1024, i.e. 10 MiB, after which
    // OkHttp evicts the least recently used entries.
    return new Cache(cacheDir, 10485760L);
  }

  public final OkHttpClient createOkHttpClient(Cache cache) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cache, "cache");
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.cache(cache);
    // Adds the review widget parameters and the access key to every request URL.
    builder.addInterceptor(new okhttp3.Interceptor() {
      @Override
      public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chain, "chain");
        // Starts from the current request URL, so its path and any existing query parameters are
        // kept.
        okhttp3.HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();
        // addQueryParameter appends rather than replaces. For example, a request to
        // …/reviews?page=2 goes out as
        // …/reviews?page=2&authentication_token=<key>&widget_id=product-reviews&theme_id=default&context=product.
        // This is an application interceptor and runs before the cache, so these parameters are
        // part of the cache key.
        urlBuilder.addQueryParameter("authentication_token", NetworkModule.this.getApiKey());
        urlBuilder.addQueryParameter("widget_id", "product-reviews");
        urlBuilder.addQueryParameter("theme_id", "default");
        urlBuilder.addQueryParameter("context", "product");
        okhttp3.HttpUrl url = urlBuilder.build();
        okhttp3.Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.url(url);
        // Only the URL is swapped; the method, headers and body of the original request carry over
        // through newBuilder().
        return chain.proceed(requestBuilder.build());
      }
    });
    return builder.build();
  }

  public final retrofit2.Retrofit createRetrofit(Gson gson, OkHttpClient okHttpClient) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "gson");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
    retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
    // Retrofit.Builder throws IllegalArgumentException if this string is not a valid HTTP URL, or
    // if its path does not end with a slash.
    builder.baseUrl(this.baseUrl);
    builder.client(okHttpClient);
    // Lets interface methods return RxJava 2 types. With create(), the call runs on whatever
    // thread subscribes, so callers pick the scheduler.
    builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
    // Request and response bodies are converted with the Gson above, so the snake_case naming
    // applies to every API model.
    builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
    retrofit2.Retrofit retrofit = builder.build();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(retrofit, "Retrofit.Builder()\n     …\n                .build()");
    return retrofit;
  }
}
