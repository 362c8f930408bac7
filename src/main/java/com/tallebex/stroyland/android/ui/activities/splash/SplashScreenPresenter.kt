/*
 * Runs the splash-screen work: it checks the installed version against a server-supplied minimum,
 * and it requests a device token, storing values in PaperCache along the way. Each public method
 * wraps one StroylandApi request in call(...) and reports through view callbacks; view is
 * nullable, so a detached view just drops the result. The context field is set by injection in
 * init, so getTokenData can only run once construction has finished.
 */
package com.tallebex.stroyland.android.ui.activities.splash

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.token.get_token.RequestTokenItem
import com.tallebex.stroyland.android.utils.paper.PaperCache

import javax.inject.Inject

class SplashScreenPresenter(baseView: SplashActivityContract.ViewInterface,
                            val stroylandApi: StroylandApi = StroylandApi()) : BasePresenter<SplashActivityContract.ViewInterface>(
    baseView), SplashActivityContract.Presenter {

    /**
     * Filled by the inject call in init; reading it before that throws because it is lateinit.
     */
    @Inject lateinit var context: Context

    init {
        StroylandApp.mainComponent.inject(this)
    }

    private fun getTokenData(): RequestTokenItem {

        // Reads the device's ANDROID_ID from secure settings to identify it to the server.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toString()
        val deviceName = "${Build.MANUFACTURER} ${Build.PRODUCT}"
        val item = RequestTokenItem().apply {
            this.deviceId = deviceId
            this.deviceName = deviceName
            this.clientId = "mobile2.0"
            this.clientSecret = "YOUR_CLIENT_SECRET"
            this.platform = "android"
            this.android_versions = "2.6.5.1"
            this.platformVersion = Build.VERSION.RELEASE
        }

        // Each value is written to PaperCache only when non-empty; the item is returned either
        // way.
        if (item.clientId.isNotEmpty()) {
            PaperCache.instance.saveAccessToken(item.clientId)
        }
        if (item.deviceId.isNotEmpty()) {
            PaperCache.instance.saveRefreshToken(item.deviceId)
        }
        return item
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (d != 0) return d
        }
        return 0
    }

    override fun getMinimalVersion() {
        val actualVersion = "2.6.5.1"
        call(
            stroylandApi.getMinimalVersion(
            {
                // If any part of the reply is missing, this falls back to the installed version,
                // which compares equal and so needs no update.
                val minimalVersion = it.answer?.responseMinimalVersion?.data?.android ?: actualVersion
                // An update is required only when the installed version is strictly lower than the
                // minimum.
                if (compareVersions(actualVersion, minimalVersion) < 0)
                    view?.updateRequired(minimalVersion)
                else
                    view?.noUpdateRequired()
            },
            { _, _, _ ->
                view?.noUpdateRequired()
            }
        )
        )
    }

    override fun getToken() {
        val tokenData = getTokenData()
        call(
            stroylandApi.getToken(
                tokenData,
                {
                    // Either token may be absent; onGetTokenSuccess is still called even when
                    // neither is stored.
                    val accessToken = it.answer?.requestToken?.data?.accessToken
                    val refreshToken = it.answer?.requestToken?.data?.refreshToken

                    if (!accessToken.isNullOrEmpty()) {
                        PaperCache.instance.saveSessionToken(accessToken)
                    }

                    if (!refreshToken.isNullOrEmpty()) {
                        PaperCache.instance.saveCartToken(refreshToken)
                    }

                    view?.onGetTokenSuccess()
                },
                { errorMessage, code, request ->
                    view?.onGetTokensError(errorMessage, code, request)
                }
            )
        )
    }
}
