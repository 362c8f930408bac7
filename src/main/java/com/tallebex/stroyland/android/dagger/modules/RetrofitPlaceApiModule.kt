/*
 * Builds a separate HTTP stack for a place API at the base URL passed to the module: a logging
 * OkHttpClient, a Retrofit on top of it, and three service implementations created from that
 * Retrofit. The @Named qualifiers keep this client and Retrofit apart from unqualified ones of the
 * same types. The Cache and Gson it needs come from elsewhere in the graph.
 */
package com.tallebex.stroyland.android.dagger.modules

import com.google.gson.Gson
import com.tallebex.stroyland.android.api.retrofit.place_api.PlaceDetailsApiInterface
import com.tallebex.stroyland.android.api.retrofit.place_api.PlacePhotosApiInterface
import com.tallebex.stroyland.android.api.retrofit.place_api.PlaceSearchApiInterface

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitPlaceApiModule(private val baseUrl: String) {

    @Provides
    @Singleton
    @Named("PlaceApi.Okhttp")
    fun provideOkhttpClient(cache: Cache): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))

        return httpClientBuilder.build()
    }

    @Provides
    @Singleton
    @Named("PlaceApi.Retrofit")
    fun provideRetrofit(gson: Gson, @Named("PlaceApi.Okhttp") okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    @Provides
    @Singleton
    fun providePlacePhotosApiImplementation(@Named("PlaceApi.Retrofit") retrofit: Retrofit) =
        retrofit.create(PlacePhotosApiInterface::class.java)

    @Provides
    @Singleton
    fun providePlaceDetailsApiImplementation(@Named("PlaceApi.Retrofit") retrofit: Retrofit) =
        retrofit.create(PlaceDetailsApiInterface::class.java)

    @Provides
    @Singleton
    fun providePlaceSearchApiImplementation(@Named("PlaceApi.Retrofit") retrofit: Retrofit) =
        retrofit.create(PlaceSearchApiInterface::class.java)
}
