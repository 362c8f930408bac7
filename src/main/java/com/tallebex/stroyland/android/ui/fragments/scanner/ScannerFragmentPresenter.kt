/*
 * Presenter that turns scanned codes into order-detail requests and reports the outcome to the
 * view. parseQrCode pulls a numeric article out of URL-shaped QR text and hands it to
 * getByArticle, while getScannerDetails sends a raw code. Both requests go through
 * BasePresenter.call and share the same success and failure callbacks. Every view update uses a
 * safe call, so it is skipped while the view is null.
 */
package com.tallebex.stroyland.android.ui.fragments.scanner

import timber.log.Timber
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderDetailResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.order.article.RequestArticleParams
import com.tallebex.stroyland.android.ui.models.request.order.order_scanner.RequestScannerDetailsParams
import io.reactivex.Single
import java.util.NoSuchElementException

class ScannerFragmentPresenter(
    baseView: ScannerFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<ScannerFragmentContract.ViewInterface>(baseView),
    ScannerFragmentContract.Presenter {

    init {
        StroylandApp.appComponent.inject(this)
    }

    /**
     * The data is forwarded only when the success flag is exactly true. A null answer or a false
     * flag reports the error name, or an empty string if there is none, with code 0. Progress and
     * the error fragment are hidden in both cases.
     */
    private val onScanningSuccess: (response: BaseResponse<OrderDetailResponse>) -> Unit =
        { response ->
            if (response.answer?.oderDataResponse?.success == true) {
                view?.onScannerDetailsSuccess(response.answer.oderDataResponse.data)
            } else {
                val errorMessage = response.answer?.oderDataResponse?.error?.name ?: ""
                view?.onScannerDetailsError(errorMessage, 0)
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }

    /**
     * The message and code are ignored. The failed Single goes to showError, and when it is null
     * only the progress dialog is hidden.
     */
    private val onScanningError: (errorMessage: String, errorCode: Int, call: Single<BaseResponse<OrderDetailResponse>>?) -> Unit =
        { _, _, call ->
            view?.hideProgressDialog()
            call?.let { view?.showError(it) }
        }

    override fun getByArticle(article: String) {
        val params = RequestArticleParams(article)
        call(stroylandApi.getByArticle(params, onScanningSuccess, onScanningError))
    }

    override fun getScannerDetails(code: String) {
        val params = RequestScannerDetailsParams(code)
        call(stroylandApi.getScannerDetails(params, onScanningSuccess, onScanningError))
    }

    override fun parseQrCode(text: String) {
        // This handler is shared by both catch branches, so any parse failure ends the flow
        // without a request.
        val onParseError = { throwable: Throwable ->
            view?.hideProgressDialog()
            view?.onParseCodeError()
            Timber.e(throwable)
        }

        val qrGroup = QR_CODE_PATTERN.toRegex()
        val parseInt = try {
            // Group 2 is the digit run right after a letters-only path segment.
            // NoSuchElementException, thrown when nothing matches, and NumberFormatException,
            // thrown when the digit run does not fit an Int, are handled here.
            qrGroup.findAll(text).first().groupValues[2].toInt()
        } catch (throwable: NoSuchElementException) {
            onParseError(throwable)
            return
        } catch (throwable: NumberFormatException) {
            onParseError(throwable)
            return
        }
        getByArticle(parseInt.toString())
    }

    /**
     * A match needs an http or https scheme, a host segment and a letters-only segment before the
     * digits, and may end with one query-like segment.
     */
    companion object {

        /**
         * group 2 contains number (article code)
         */
        private const val QR_CODE_PATTERN =
            "(http[s]?:/(?:/[^/]+)(?:/[A-Za-z]+)(?:/))([0-9]+)((?:/[?a-zA-Z_=&0-9]+))?"
    }
}
