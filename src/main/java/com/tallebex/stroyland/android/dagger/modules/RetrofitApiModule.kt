/*
 * Builds the HTTP stack for the main backend under @RetrofitScope. Dagger chains it as cache to
 * client, then Gson and client to Retrofit, then Retrofit to the StroylandApiInterface
 * implementation. The client's interceptor parses each request body as JSON, puts the stored
 * bearer token into its data object and forces JSON headers. It then reads the response text back
 * and adds an isRefresh flag to the JSON when the request was a token refresh.
 */
package com.tallebex.stroyland.android.dagger.modules

import android.app.Application

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tallebex.stroyland.android.api.retrofit.StroylandApiInterface
import com.tallebex.stroyland.android.dagger.scopes.RetrofitScope
import com.tallebex.stroyland.android.utils.paper.PaperIO

import dagger.Module
import dagger.Provides

import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitApiModule {

    companion object {
        private const val CACHE_FILE_NAME = "http_cache"
        private const val CACHE_SIZE = (10 * 1000 * 1000).toLong()
        private const val CONNECTION_TIMEOUT_SEC = 30L
    }

    @RetrofitScope
    @Provides
    @Suppress("MagicNumber")
    fun provideHttpCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes, stored under the app's cache directory.
        return Cache(application.cacheDir, (10 * 1024 * 1024).toLong())
    }

    @RetrofitScope
    @Provides
    fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Maps field names like fooBar to JSON keys like foo_bar, in both directions.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create()
    }

    @RetrofitScope
    @Provides
    fun provideOkhttpClient(cache: Cache): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.cache(cache)
        // Cookies are accepted from any host and kept in memory by this manager, so they last only
        // as long as this client instance.
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        httpClientBuilder.cookieJar(JavaNetCookieJar(cookieManager))
        httpClientBuilder.connectTimeout(CONNECTION_TIMEOUT_SEC, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(CONNECTION_TIMEOUT_SEC, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(CONNECTION_TIMEOUT_SEC, TimeUnit.SECONDS)
        httpClientBuilder.retryOnConnectionFailure(true)

        httpClientBuilder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                var originalRequest = chain.request()
                // Read once per request, so a token saved while a call is in flight applies from
                // the next call on.
                val bearerToken = PaperIO.bearerToken
                var isRefresh = false

                try {
                    val body = originalRequest.body()
                    // A request with no body yields an empty string, and a body that fails to
                    // write yields non-JSON text. Both make the JSONObject constructor throw, so
                    // such requests skip the rewrite and go out unchanged apart from the headers
                    // below.
                    val bodyString = bodyToString(body)
                    val jsonObject = JSONObject(bodyString)

                    // A refresh is recognised only by a refresh_token key inside a query object.
                    // The flag is used once the response arrives.
                    if (jsonObject.has("query") && jsonObject.getJSONObject("query").has("refresh_token")) {
                        isRefresh = true
                    }

                    // Example: with token abc, a body {"data":{"id":1}} is sent as
                    // {"data":{"id":1,"token":"abc"}}. Bodies without a data key get no token.
                    if (bearerToken.isNotEmpty() && jsonObject.has("data")) {
                        val dataObject = jsonObject.getJSONObject("data")
                        if (dataObject != null) {
                            dataObject.put("token", bearerToken)
                            jsonObject.put("data", dataObject)
                        }
                    }

                    // The rebuilt body is sent as a POST whatever the original method was, and it
                    // keeps the original content type.
                    val newBody = RequestBody.create(body?.contentType(), jsonObject.toString())
                    if (newBody != null) {
                        val newRequest = originalRequest.newBuilder()
                            .post(newBody)
                            .build()

                        originalRequest = newRequest
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }


                val request = originalRequest.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .build()

                var originalResponse = chain.proceed(request)

                val originalHeaders = originalResponse.headers()
                val originalResponseBody = originalResponse.body()
                if (originalResponseBody != null) {
                    // string() consumes the body stream, so both branches below must attach a new
                    // body built from this text, or callers could not read it again.
                    val responseString = originalResponseBody.string()
                    try {
                        val dataObject = JSONObject(responseString)

                        // Marks the response to a token refresh request
                        if (isRefresh) {
                            // Example: a refresh response {"ok":1} reaches Retrofit as
                            // {"ok":1,"isRefresh":true}.
                            dataObject.put("isRefresh", true)
                        }

                        val newResponseBody = ResponseBody.create(
                            originalResponseBody.contentType(), dataObject.toString()
                        )
                        originalResponse = originalResponse.newBuilder()
                            .headers(originalHeaders)
                            .body(newResponseBody)
                            .build()
                    } catch (ignored: Exception) {
                        // Responses that are not JSON objects, such as arrays or plain text, land
                        // here and are passed on with the same text.
                        originalResponse = originalResponse.newBuilder()
                            .body(ResponseBody.create(originalResponseBody.contentType(), responseString))
                            .build()
                    }
                }
                return originalResponse
            }
        })
        return httpClientBuilder.build()
    }

    private fun bodyToString(request: RequestBody?): String {
        try {
            val buffer = Buffer()
            if (request != null) {
                request.writeTo(buffer)
                val strRequest = buffer.readUtf8()
                return strRequest
            } else {
                return ""
            }
        } catch (e: IOException) {
            return "did not work"
        }
    }

    @RetrofitScope
    @Provides
    fun provideRetrofit(
        gson: Gson,
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(PaperIO.newBaseURL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @RetrofitScope
    @Provides
    fun provideStroylandApiImplementation(retrofit: Retrofit): StroylandApiInterface =
        retrofit.create(StroylandApiInterface::class.java)
}
