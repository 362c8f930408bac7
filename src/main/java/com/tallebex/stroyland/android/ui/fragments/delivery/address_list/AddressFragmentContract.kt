/*
 * Defines the contract between the address list screen and its presenter. The presenter takes
 * list, create, edit and delete requests, and the view gets one success and one error callback for
 * each, plus placeholder and error-view controls.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.address_list

import com.tallebex.stroyland.android.api.response.delivery.addresses.create_address.CreateAddressResponse
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiAddress

interface AddressFragmentContract {
  
  /**
   * Error callbacks carry a message and a code; delete success returns the id so the view can drop
   * that row.
   */
  interface ViewInterface : ExtendedView, ErrorView {
    
    fun onAddressListSuccess(addressList: ArrayList<UiAddress>)
    fun onAddressListError(errorMessage: String, errorCode: Int)
    
    fun onCreateAddressSuccess(response: CreateAddressResponse)
    fun onCreateAddressError(errorMessage: String, errorCode: Int)
    
    fun onEditAddressSuccess()
    fun onEditAddressError(errorMessage: String, errorCode: Int)
    
    fun onDeleteAddressSuccess(addressId: Int)
    fun onDeleteAddressError(errorMessage: String, errorCode: Int)
    
    fun hideErrorFragment()
    fun showPlaceHolder()
    fun hidePlaceHolder()
  }
  
  interface Presenter {
    fun loadAddressList()
    
    fun createAddress(address: String)
    fun editAddress(id: Int, address: String)
    fun deleteAddress(addressId: Int)
  }
}
