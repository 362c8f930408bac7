/*
 * Shows the user's saved delivery addresses and lets them add, edit, delete or pick one. The
 * fragment sends list, create, edit and delete requests to AddressFragmentPresenter, asks
 * AddressPresenter for a saved address's city data, and receives results through the ViewInterface
 * and ContractView callbacks. Adding or editing goes through the add-address screen. That screen's
 * callback stores the returned item and sets isResult, and on the next onResume or
 * re-initialization the item is created when its id is negative and edited otherwise. Picking an
 * address either returns it through onAddressSuccess and exits, or, when opened from the profile,
 * opens the add-address screen for it.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.address_list

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse
import com.tallebex.stroyland.android.api.response.delivery.addresses.create_address.CreateAddressResponse
import com.tallebex.stroyland.android.presenter.taldavel.city.AddressPresenter
import com.tallebex.stroyland.android.presenter.taldavel.city.ContractView
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.AddressesAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragmentPresenter
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.mappers.dadata.DadataAddressMapper
import com.tallebex.stroyland.android.ui.models.ui.UiAddress
import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

import io.reactivex.Single

/*
 * Выбор адреса доставки
 */
class AddressFragment : BaseFragment(), BackButtonListener,
  AddressFragmentContract.ViewInterface, ContractView {
  
  private var presenter: AddressFragmentPresenter? = null
  private var dadataPresenter: NewAddressFragmentPresenter? = null
  private var addressPresenter: AddressPresenter? = null
  
  /**
   * Stops loadAddressList from starting a second request while one is pending; it is cleared by
   * the error callbacks and by onEditAddressSuccess.
   */
  private var isLoading = false
  
  /**
   * Raised by the add-address screen callback and cleared by whichever of onResume or
   * initialization sees it first, so the pending item is saved only once.
   */
  private var isResult = false
  /**
   * The item last returned from the add-address screen; its addressId chooses between create
   * (missing or negative) and edit, and after a create it receives the server id.
   */
  private var uiNewAddressItem: UiNewAddressItem? = null
  
  private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
  private lateinit var addressesAdapter: AddressesAdapter
  
  /**
   * Receives the chosen address when the screen was not opened from the profile; the empty default
   * lets callers leave it unset.
   */
  var onAddressSuccess: (UiNewAddressItem) -> Unit = {}
  
  override fun layout(): Int = R.layout.fragment_delivery_addresses
  
  /**
   * Runs on every view creation; only the first run builds the toolbar, presenters and list and
   * starts loading, while later runs handle a pending add-address result.
   */
  protected override fun initialization(view: View, isFirstInitialization: Boolean) {
    baseActivity.setTransparentStatusBar(false, true)
    
    if (baseActivity is ActivityBottomBarInterface) {
      (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
    }
    
    if (isFirstInitialization) {
      toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.delivery_addresses_toolbar))
      
      toolBarBtnHolder.setTopMarginVisibility(true)
      toolBarBtnHolder.setTitle(getString(R.string.delivery_addresses_screen_title))
      toolBarBtnHolder.setLeftButtonEnable()
      toolBarBtnHolder.setLeftListener {
        baseActivity.onBackPressed()
      }
      
      presenter = AddressFragmentPresenter(this, stroylandApi)
      addressPresenter = AddressPresenter(this)
      
      init()
      initAddressesComponent()
      loadAddressList()
      
    } else if (isResult) {
      // Возврат с экрана адреса: новый адрес создаётся, существующий редактируется
      isResult = false
      // A missing item gives -1 and takes the create branch; an item with id 12 is edited as id
      // 12.
      val id = uiNewAddressItem?.addressId ?: -1
      
      if (id < 0)
        createAddress()
      else {
        val addressId = uiNewAddressItem?.addressId ?: 0
        val fullAddress = uiNewAddressItem?.fullAddress ?: ""
        editAddress(addressId, fullAddress)
      }
    }
  }
  
  fun init() {
    requireView().findViewById<Button>(R.id.add_address_button).setOnClickListener(object : ThrottledClickListener() {
      override fun performClick(v: View) {
        openAddAddressScreen(UiNewAddressItem())
      }
    })
  }
  
  private fun initAddressesComponent() {
    val rvAddresses = requireView().findViewById<RecyclerView>(R.id.delivery_addresses_recyclerview)
    rvAddresses.setVerticalLayoutManager()
    
    // Rows added by onCreateAddressSuccess carry their item and are returned directly; rows
    // without one first fetch city data by their address text, which comes back through
    // onCurrentCityDataSuccess.
    addressesAdapter = AddressesAdapter(java.util.ArrayList(),
      onClick = { uiAddress: UiAddress ->
        
        if (uiAddress.dadataItem == null) {
          getCityData(uiAddress.address, uiAddress.id)
        } else
          returnResultAddress(uiAddress.dadataItem)
      },
      onDeleteClick = { uiAddress: UiAddress ->
        deleteAddress(uiAddress.id)
      })
    
    requireView().findViewById<RecyclerView>(R.id.delivery_addresses_recyclerview).adapter = addressesAdapter
  }
  
  private fun loadAddressList() {
    if (!isLoading) {
      isLoading = true
      presenter?.loadAddressList()
    }
  }
  
  /**
   * The progress dialog stays up until onCurrentCityDataSuccess or onCurrentCityDataError hides
   * it; addressId is passed along so the looked-up item keeps the saved row's id.
   */
  private fun getCityData(city: String, addressId: Int) {
    showProgressDialog()
    addressPresenter?.getCurrentCityData(city, addressId)
  }
  
  /**
   * With no pending item nothing happens, so no dialog is shown without a request.
   */
  private fun createAddress() {
    uiNewAddressItem?.let {
      showProgressDialog()
      presenter?.createAddress(it.fullAddress)
    }
  }
  
  private fun editAddress(id: Int, address: String) {
    showProgressDialog()
    presenter?.editAddress(id, address)
  }
  
  private fun deleteAddress(addressId: Int) {
    showProgressDialog()
    presenter?.deleteAddress(addressId)
  }
  
  /**
   * The callback only stores the returned item and raises isResult; the save itself happens later,
   * in onResume or initialization.
   */
  private fun openAddAddressScreen(daDataItem: UiNewAddressItem) {
    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.AddAddressScreen(context, daDataItem, 0) {
      isResult = true
      uiNewAddressItem = it
    })
  }
  
  /**
   * Outside the profile flow the screen exits first and then hands the item to onAddressSuccess;
   * from the profile the item is opened on the add-address screen instead. A null item only exits,
   * or does nothing from the profile.
   */
  private fun returnResultAddress(dadataItem: UiNewAddressItem?) {
    if (!isFromProfile(arguments)) {
      onBackPressed()
      dadataItem?.let {
        onAddressSuccess(it)
      }
    } else {
      dadataItem?.let {
        openAddAddressScreen(dadataItem)
      }
    }
  }
  
  override fun presenterDetach() {
    presenter?.detachView()
    dadataPresenter?.detachView()
  }
  
  override fun onAddressListError(errorMessage: String, errorCode: Int) {
    if (!isViewDestroyed()) {
      hideProgressDialog()
      isLoading = false
      buildAlertMessage("", errorMessage)
    }
  }
  
  /**
   * An empty list leaves the adapter rows and the placeholder as they were.
   */
  override fun onAddressListSuccess(addressList: ArrayList<UiAddress>) {
    if (!isViewDestroyed()) {
      if (addressList.size > 0) {
        addressesAdapter.clear()
        addressesAdapter.addAll(addressList)
        hidePlaceHolder()
      }
    }
  }
  
  /**
   * Only the first suggestion is used; it takes the saved row's id so that a later return from the
   * add-address screen edits that row instead of creating one. With no suggestions only the dialog
   * is hidden.
   */
  override fun onCurrentCityDataSuccess(response: DadataAddressResponse, existingAddressId: Int) {
    hideProgressDialog()
    DadataAddressMapper.map(response.suggestions).run {
      if (this.isNotEmpty()) {
        this[0].addressId = existingAddressId
        returnResultAddress(this[0])
      }
    }
  }
  
  /**
   * The screen exits once the user dismisses the alert.
   */
  override fun onCurrentCityDataError(errorMessage: String, errorCode: Int) {
    hideProgressDialog()
    
    buildAlertMessage("", errorMessage) {
      onBackPressed()
    }
  }
  
  /**
   * A missing id in the response becomes 0. The pending item is updated in place and the new row
   * holds that same object as its dadataItem.
   */
  override fun onCreateAddressSuccess(response: CreateAddressResponse) {
    if (!isViewDestroyed()) {
      hideProgressDialog()
      val addressId = response.response?.data?.id ?: 0
      
      uiNewAddressItem?.apply {
        this.addressId = addressId
        addressesAdapter.add(UiAddress(addressId, fullAddress, dadataItem = this))
        hidePlaceHolder()
      }
    }
  }
  
  override fun onCreateAddressError(errorMessage: String, errorCode: Int) {
    if (!isViewDestroyed()) {
      hideProgressDialog()
      isLoading = false
      buildAlertMessage("", errorMessage)
    }
  }
  
  /**
   * The edited row is not patched locally; isLoading is cleared first so the full reload is not
   * skipped.
   */
  override fun onEditAddressSuccess() {
    if (!isViewDestroyed()) {
      isLoading = false
      hideProgressDialog()
      loadAddressList()
    }
  }
  
  override fun onEditAddressError(errorMessage: String, errorCode: Int) {
    if (!isViewDestroyed()) {
      hideProgressDialog()
      isLoading = false
      buildAlertMessage("", errorMessage)
    }
  }
  
  /**
   * Once the last row is removed, the placeholder is shown again.
   */
  override fun onDeleteAddressSuccess(addressId: Int) {
    if (!isViewDestroyed()) {
      hideProgressDialog()
      addressesAdapter.deleteItemById(addressId)
      
      if (addressesAdapter.itemCount == 0)
        showPlaceHolder()
    }
  }
  
  override fun onDeleteAddressError(errorMessage: String, errorCode: Int) {
    if (!isViewDestroyed()) {
      hideProgressDialog()
      buildAlertMessage("", errorMessage)
    }
  }
  
  override fun <T : Any?> showError(request: Single<T>?) {
    if (!isViewDestroyed() && request != null) {
      showErrorDialog(false, request)
    }
  }
  
  /**
   * Besides the base dialog, this also hides the screen's own progress bar.
   */
  override fun hideProgressDialog() {
    super<BaseFragment>.hideProgressDialog()
    
    if (!isViewDestroyed()) {
      requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }
  }
  
  override fun hideErrorFragment() {
    if (!isViewDestroyed()) {
      hideErrorDialog()
    }
  }
  
  /**
   * Always consumes the back press by exiting through the parent's router; the parent fragment
   * must implement RouterProvider, or the cast throws.
   */
  override fun onBackPressed(): Boolean {
    (parentFragment as RouterProvider).router.exit()
    return true
  }
  
  override fun onResume() {
    super.onResume()
    
    // As in re-initialization, a missing item or a negative id creates; otherwise it edits.
    if (isResult) {
      isResult = false
      val id = uiNewAddressItem?.addressId ?: -1
      if (id < 0)
        createAddress()
      else
        editAddress(id, uiNewAddressItem?.fullAddress ?: "")
    }
  }
  
  override fun showPlaceHolder() {
    if (!isViewDestroyed()) {
      requireView().findViewById<TextView>(R.id.address_holder).visibility = View.VISIBLE
    }
  }
  
  override fun hidePlaceHolder() {
    if (!isViewDestroyed()) {
      requireView().findViewById<TextView>(R.id.address_holder).visibility = View.GONE
    }
  }
  
  companion object {
    
    private const val FROM_PROFILE_KEY = "FROM_PROFILE_KEY"
    
    fun newInstance(fromProfile: Boolean): AddressFragment {
      val fragment = AddressFragment()
      
      val bundle = Bundle()
      bundle.putBoolean(FROM_PROFILE_KEY, fromProfile)
      fragment.arguments = bundle
      
      return fragment
    }
    
    /**
     * A null bundle gives false, and getBoolean also returns false when the key is absent.
     */
    fun isFromProfile(bundle: Bundle?): Boolean = bundle?.getBoolean(FROM_PROFILE_KEY)
      ?: false
  }
}
