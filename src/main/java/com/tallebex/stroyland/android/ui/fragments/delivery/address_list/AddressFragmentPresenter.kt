/*
 * Drives the delivery address screen: each operation builds a request model and passes it to a
 * StroylandApi method together with a success lambda and a failure lambda, and the result goes to
 * call from BasePresenter. Success lambdas read a success flag in the response body and report
 * either success or an error name and id to the view. Failure lambdas receive a message, a code
 * and the Single. The view is nullable, so each callback uses safe calls and does nothing when no
 * view is attached.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.address_list

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.delivery.addresses.AddressListResponse
import com.tallebex.stroyland.android.api.response.delivery.addresses.create_address.CreateAddressResponse
import com.tallebex.stroyland.android.api.response.delivery.addresses.delete.DeleteAddressResponse
import com.tallebex.stroyland.android.api.response.delivery.addresses.edit.AddressEditResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.create_address.RequestCreateAddress
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.delete.RequestDeleteAddressParams
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.edit.RequestEditAddressParams
import com.tallebex.stroyland.android.ui.models.ui.UiAddress

import io.reactivex.Single

class AddressFragmentPresenter(baseView: AddressFragmentContract.ViewInterface, val stroylandApi: StroylandApi)
    : BasePresenter<AddressFragmentContract.ViewInterface>(baseView), AddressFragmentContract.Presenter {

    init {
        // Injection runs on every construction, after the stroylandApi constructor property has
        // been set.
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Neither callback here hides the progress dialog or the error fragment. Transport failures go
     * to onEditAddressError with their message and code rather than to showError.
     */
    override fun editAddress(id: Int, address: String) {
        val requestEditAddressParams = RequestEditAddressParams(id, address)
        // Success here needs the success flag in the response body to be present and true.
        // Any other response is reported as an edit error.
        call(stroylandApi.editAddress(requestEditAddressParams,
                { response: BaseResponse<AddressEditResponse> ->
                    if (response.answer?.requestInformation?.success != null && response.answer.requestInformation.success) {
                        view?.onEditAddressSuccess()
                    } else {
                        // When the error block is missing, the view gets an empty name and id 0.
                        view?.onEditAddressError(response.answer?.requestInformation?.error?.name ?: "",
                                response.answer?.requestInformation?.error?.id ?: 0)
                    }
                }, { errorMessage: String, errorCode: Int, throwable: Single<BaseResponse<AddressEditResponse>>? ->
            view?.onEditAddressError(errorMessage, errorCode)
        }))
    }

    override fun deleteAddress(addressId: Int) {
        val requestDeleteAddressParams = RequestDeleteAddressParams(addressId)
        // The success flag is read from answer.response, whereas editAddress reads it from
        // answer.requestInformation.
        call(stroylandApi.deleteAddress(requestDeleteAddressParams,
                { response: BaseResponse<DeleteAddressResponse> ->
                    if (response.answer?.response?.success!= null && response.answer.response.success) {
                        // The view receives the id that was passed in, not one taken from the
                        // response.
                        view?.onDeleteAddressSuccess(addressId)
                    } else {
                        view?.onDeleteAddressError(response.answer?.response?.error?.name ?: "",
                                response.answer?.response?.error?.id ?: 0)
                    }
                    // Both branches clear the progress dialog and the error fragment, whether the
                    // delete succeeded or not.
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                }, { errorMessage: String, errorCode: Int, throwable: Single<BaseResponse<DeleteAddressResponse>>? ->
            view?.hideProgressDialog()
            // showError runs only when the Single is non-null. Otherwise the failure only hides
            // the progress dialog.
            throwable?.let { view?.showError(throwable) }
        }))
    }

    override fun createAddress(address: String) {
        val requestCreateAddress = RequestCreateAddress(address)
        call(stroylandApi.createAddress(requestCreateAddress,
                { response: BaseResponse<CreateAddressResponse> ->
                    if (response.answer?.response?.success != null && response.answer.response.success) {
                        // The whole answer object is handed to the view, not just the new address.
                        view?.onCreateAddressSuccess(response.answer)
                    } else {
                        view?.onCreateAddressError(response.answer?.response?.error?.name ?: "",
                                response.answer?.response?.error?.id ?: 0)
                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                }, { errorMessage: String, errorCode: Int, throwable: Single<BaseResponse<CreateAddressResponse>>? ->
            view?.hideProgressDialog()
            throwable?.let { view?.showError(throwable) }
        }))
    }

    override fun loadAddressList() {
        call(stroylandApi.getAddressList({ response: BaseResponse<AddressListResponse> ->
            val addresses = response.answer?.responseAddressList?.data?.address
            // A null or empty list shows the placeholder, and onAddressListSuccess is not called.
            if (addresses != null && addresses.size > 0) {
                val initialList = ArrayList<UiAddress>()
                // Each server address becomes one UiAddress built from its id and text, in the
                // server's order. For example, three entries yield a three-element list.
                addresses.forEach { initialList.addAll(listOf(UiAddress(it.id, it.address))) }
                view?.onAddressListSuccess(initialList)
                view?.hidePlaceHolder()
            } else {
                view?.showPlaceHolder()
            }
            // This runs for both the filled and the empty case.
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorMessage: String, errorCode: Int, throwable: Single<BaseResponse<AddressListResponse>>? ->
            view?.hideProgressDialog()
            // As with delete and create, the error is shown only when a Single is supplied.
            throwable?.let { view?.showError(throwable) }
        }))

    }


}
