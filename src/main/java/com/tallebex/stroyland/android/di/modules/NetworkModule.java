package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApiInterface;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import g.d.d.Gson;

/**
 * Builds the review API network stack: Gson, a disk cache, an OkHttp client that adds fixed query
 * parameters to each request, Retrofit over that client, and the API interface.
 */
public final class NetworkModule {
  private final String baseUrl;
  private final String apiKey;

  /**
   * @param baseUrl Базовый url.
   * @param apiKey  Ключ доступа к отзывам.
   */
  public NetworkModule(String baseUrl, String apiKey) {
    // apiKey is stored as given and later sent as authentication_token on every request made by
    // the client from createOkHttpClient.
    kotlin.h0.d.Intrinsics.f(baseUrl, "baseUrl");
    kotlin.h0.d.Intrinsics.f(apiKey, "apiKey");
    this.baseUrl = baseUrl;
    this.apiKey = apiKey;
  }

  public final String getApiKey() {
    return this.apiKey;
  }

  public final AplautApiInterface createAplautApi(x.Retrofit retrofit) {
    kotlin.h0.d.Intrinsics.f(retrofit, "retrofit");
    Object o = retrofit.b(AplautApiInterface.class);
    kotlin.h0.d.Intrinsics.e(o, "retrofit.create(AplautApiInterface::class.java)");
    return (AplautApiInterface) o;
  }

  public final Gson createGson() {
    g.d.d.GsonBuilder gsonBuilder = new g.d.d.GsonBuilder();
    // JSON keys are the field names in lower case split by underscores, e.g. field productId maps
    // to key product_id.
    gsonBuilder.c(g.d.d.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    Gson gson = gsonBuilder.b();
    kotlin.h0.d.Intrinsics.e(gson, "gsonBuilder.create()");
    return gson;
  }

  public final Cache createCache(Application application) {
    kotlin.h0.d.Intrinsics.f(application, "application");
    File cacheDir = application.getCacheDir();
    kotlin.h0.d.Intrinsics.e(cacheDir, "application.cacheDir");
    // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB limit for the HTTP cache in the application
    // cache directory.
    return new Cache(cacheDir, 10485760L);
  }

  public final OkHttpClient createOkHttpClient(Cache cache) {
    kotlin.h0.d.Intrinsics.f(cache, "cache");
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.c(cache);
    // Adds the review widget parameters and the access key to every request URL.
    builder.a(new okhttp3.Interceptor() {
      @Override
      public final okhttp3.Response a(okhttp3.Interceptor.Chain chain) throws IOException {
        kotlin.h0.d.Intrinsics.f(chain, "chain");
        // The new URL starts from the incoming request's URL, so its path and existing query
        // parameters are kept.
        okhttp3.HttpUrl.Builder urlBuilder = chain.g().k().k();
        urlBuilder.b("authentication_token", NetworkModule.this.getApiKey());
        urlBuilder.b("widget_id", "product-reviews");
        urlBuilder.b("theme_id", "default");
        urlBuilder.b("context", "product");
        okhttp3.HttpUrl url = urlBuilder.c();
        // Only the URL changes; the rest is taken from the original request.
        okhttp3.Request.Builder requestBuilder = chain.g().i();
        requestBuilder.k(url);
        return chain.a(requestBuilder.b());
      }
    });
    return builder.b();
  }

  public final x.Retrofit createRetrofit(Gson gson, OkHttpClient okHttpClient) {
    kotlin.h0.d.Intrinsics.f(gson, "gson");
    kotlin.h0.d.Intrinsics.f(okHttpClient, "okHttpClient");
    x.Retrofit.Builder builder = new x.Retrofit.Builder();
    // Relative paths declared in AplautApiInterface resolve against the base URL given to the
    // constructor.
    builder.c(this.baseUrl);
    builder.g(okHttpClient);
    builder.a(x.z.a.h_2.d());
    builder.b(x.a0.a.GsonConverterFactory.f(gson));
    x.Retrofit retrofit = builder.e();
    kotlin.h0.d.Intrinsics.e(retrofit, "Retrofit.Builder()\n     …\n                .build()");
    return retrofit;
  }
}
