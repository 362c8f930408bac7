/*
 * Shows one club card: its number and barcode image, the owner's phone and name, bonus balances
 * and a list of linked cards. From here the user can dismiss the whole card, block a single linked
 * card, or open the detail, personal-data, block and loyalty-program screens. Card data comes
 * either as JSON in the fragment arguments (from newInstance(cardInfo)) or, when that is absent,
 * from ClubCardInfoPresenter, which reports back through the onLoadCardInfo, onDismiss and onBlock
 * callbacks. One isLoading flag lets only one load, dismiss or block request run at a time.
 * Navigation goes through the parent fragment, which must implement RouterProvider.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.info

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Base64
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.ClubCardsAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.club_card.card_lock.RequestCardLockParams
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiClubCards
import com.tallebex.stroyland.android.utils.ClubCardDialog
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.views.CustomDialog

import com.redmadrobot.inputmask.MaskedTextChangedListener
import io.reactivex.Single

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.fragment_club_card_info.*

class ClubCardInfoFragment : BaseFragment(), BackButtonListener, ClubCardInfoContract.ViewInterface {

    private var presenter: ClubCardInfoPresenter? = null
    // Busy flag shared by load, dismiss and block. It is set before the presenter call and cleared
    // in the matching callback, so taps made while a request runs are ignored. The callbacks clear
    // it only while the view is alive.
    private var isLoading: Boolean = false
    // Card currently shown. It is set from the arguments on first initialization or by a
    // successful load, and the dismiss click handler reads it for the card number.
    private var cardInfo: UiClubCard? = null
    lateinit var validator: InputValidator
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    private lateinit var cardsAdapter: ClubCardsAdapter

    companion object {

        private const val CARD_INFO = "CARD_INFO"

        fun newInstance(): ClubCardInfoFragment {
            return ClubCardInfoFragment()
        }

        /**
         * Gson turns a null card into the text "null", which getCardInfoData reads back as null,
         * so the screen falls back to a network load.
         */
        fun newInstance(cardInfo: UiClubCard?): ClubCardInfoFragment {
            val argsRaw = Gson().toJson(cardInfo)
            val args = Bundle().apply {
                putString(CARD_INFO, argsRaw)
            }
            val fragment = ClubCardInfoFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * A missing bundle or key gives an empty string and returns null. Otherwise Gson parses
         * the stored JSON back into a UiClubCard, and the stored text "null" also parses to null.
         */
        fun getCardInfoData(arguments: Bundle?): UiClubCard? {
            val data = arguments?.getString(CARD_INFO) ?: ""
            if (data.isNotEmpty()) {
                val token = object : TypeToken<UiClubCard>() {}.type
                val result: UiClubCard? = Gson().fromJson(data, token)
                return result
            }
            return null
        }
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // These bar adjustments run on every view creation; the setup below runs only the first
        // time.
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }

        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(toolbar)
            toolBarBtnHolder.setTopMarginVisibility(true)

            toolBarBtnHolder.setTitle(getString(R.string.club_card))
            toolBarBtnHolder.setLeftButtonEnable()

            toolBarBtnHolder.setLeftListener {
                baseActivity.onBackPressed()
            }

            presenter = ClubCardInfoPresenter(this, stroylandApi)
            cardInfo = ClubCardInfoFragment.getCardInfoData(arguments)

            initViews()
            initListComponents()

            // With card data from the arguments the content shows at once. Without it,
            // loadCardInfo runs and the content stays hidden until onLoadCardInfoSuccess calls
            // showEmptyLayout(false).
            cardInfo?.let {
                showEmptyLayout(false)
                updateViewWithData(it)
                updateCardsList(it.cards)
            } ?: run {
                loadCardInfo()
            }
        }
    }

    private fun initViews() {
        // The mask only formats the typed digits for display, so the value listener does nothing.
        val maskPhone = MaskedTextChangedListener
        maskPhone.installOn(club_card_info_phone_txt, "8 ([000]) [000]-[00]-[00]", object :
            MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedText: String) {
                // Only the mask formatting is needed here
            }
        })

        dismiss_card_layout.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                cardInfo?.let {
                    dismissCardShowDialog(it.barcodeCard?.number)
                }
            }
        })

        block_card_layout.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
               openBlockClubCardScreen(null)
            }
        })

        loyalty_program_layout.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.QuestionScreen(null, "loyaltycard"))
            }
        })

        club_card_info_show_detail_btn.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                openDetailClubCardScreen()
            }
        })

        update_personal_data_btn.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                // The personal-data screen runs this callback. After 100 ms the progress dialog is
                // shown and the card is reloaded to pick up the edited data.
                openClubCardPersonalDataScreen {
                    Handler().postDelayed( {
                        showProgressDialog()
                        loadCardInfo()
                    }, 100)
                }
            }
        })
    }

    private fun initListComponents() {

        list_cards_textview.visibility = View.VISIBLE

        club_cards_recyclerview.setVerticalLayoutManager()
        // The list starts empty and is filled by updateCardsList. The first callback does nothing;
        // the second opens the block confirmation for the tapped card.
        cardsAdapter = ClubCardsAdapter(mutableListOf(), { }, {
                card -> blockCardShowDialog(card)
        })

        club_cards_recyclerview.adapter = cardsAdapter

        // Leaves scrolling to an enclosing scrolling parent instead of the list itself.
        club_cards_recyclerview.isNestedScrollingEnabled = false
    }

    // Skips the call while another request is running. The result arrives in onLoadCardInfoSuccess
    // or onLoadCardInfoError.
    private fun loadCardInfo() {
        if (!isLoading) {
            isLoading = true
            presenter?.loadCardInfo()
        }
    }

    // Hides the keyboard, then waits 200 ms before navigating. The callback is handed to the
    // personal-data screen.
    private fun openClubCardPersonalDataScreen(callback: ()->Unit) {
        hideKeyboard()
        Handler().postDelayed({
            (parentFragment as RouterProvider).router.navigateTo(
                Screens.Companion.ClubCardPersonalDataScreen(callback))

        }, 200)
    }

    private fun openDetailClubCardScreen() {
        hideKeyboard()
        Handler().postDelayed({
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ClubCardDetailScreen())

        }, 200)
    }

    // This file calls it only with null.
    private fun openBlockClubCardScreen(card: UiClubCards?) {
        hideKeyboard()
        Handler().postDelayed({
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.CardBlockScreen(card))

        }, 200)
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    // Sections with null data (barcode card, phone) are skipped and keep their previous text.
    private fun updateViewWithData(cardInfo: UiClubCard) {
        cardInfo.barcodeCard?.let { info ->
            card_number_textview.text = info.number
            barcode_textview.text = info.barcode
            loadBarCode(info.barcodePic)
        }

        cardInfo.phone?.let { phone ->
            if (phone.isNotEmpty()) {
                // Replaces the first character with 8 to match the mask's leading 8, e.g.
                // "79991234567" becomes "89991234567".
                val correctPhone = phone.replaceRange(0, 1, "8").toString()
                club_card_info_phone_txt.setText(correctPhone)
            }
        }
        club_card_info_card_owner_txt.text = cardInfo.clientName.toString()
        available_bonuses_txt.text = cardInfo.bonusGrant.toString()
        credit_bonuses_txt.text = cardInfo.bonusWait.toString()
        // Formats to two decimals with the default locale, e.g. 150.5 becomes "150.50" (or
        // "150,50" where the comma is the decimal separator), then passes it through
        // UiUtils.formatPriceText.
        final_count_bonuses_txt.text = UiUtils.formatPriceText(String.format("%.2f", cardInfo.bonusGrant)).toString()
    }

    // Decodes standard Base64 into image bytes. Base64.decode throws on malformed input. If the
    // bytes are not a decodable image, decodeByteArray returns null and the ImageView is cleared.
    private fun loadBarCode(encodedImage: String) {
        val decodedString = Base64.decode(encodedImage, Base64.DEFAULT)
        val decodedByte = BitmapFactory.decodeByteArray(
            decodedString,
            0,
            decodedString.size
        )
        club_card_info_barcode_img.setImageBitmap(decodedByte)
    }

    // A null response changes no views, but the progress dialog is still hidden and the busy flag
    // cleared.
    override fun onLoadCardInfoSuccess(response: UiClubCard?) {
        if(!isViewDestroyed()) {
            if(response != null) {
                this.cardInfo = response
                showEmptyLayout(false)
                updateViewWithData(response)
                updateCardsList(response.cards)
            }

            hideProgressDialog()
            isLoading = false
        }
    }

    // Only resets the busy state; no message is shown from here.
    override fun onLoadCardInfoError(errorMessage: String, errorCode: Int) {
        if(!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    // Runs after the user confirms in the dialog opened by dismissCardShowDialog.
    private fun dismissClubCard() {
        if (!isLoading) {
            isLoading = true
            showProgressDialog()
            presenter?.dismissClubCard()
        }
    }

    // When the alert is acknowledged, leaves the screen through back navigation.
    override fun onDismissClubCardSuccess() {
        if (!isViewDestroyed()) {
            isLoading = false
            buildAlertMessage("", "Спасибо, что выбрали наш магазин") {
                baseActivity.onBackPressed()
            }
        }
    }

    override fun onDismissClubCardError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    // isLoading is cleared first so the loadCardInfo call run after the alert is acknowledged can
    // proceed and show the blocked card's new state.
    override fun onBlockCardSuccess() {
        if (!isViewDestroyed()) {
            isLoading = false
            buildAlertMessage("", "Карта заблокирована успешно") {
                showProgressDialog()
                loadCardInfo()
            }
        }
    }

    override fun onBlockCardError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    // cardIdentifier is the linked card's number taken from the block dialog.
    private fun blockClubCard(cardIdentifier: String) {
        if (!isLoading) {
            isLoading = true
            showProgressDialog()
            val params = RequestCardLockParams(cardIdentifier)
            presenter?.blockClubCard(params)
        }
    }

    // A non-empty list replaces the adapter contents and shows the heading; an empty or null list
    // hides the heading and clears the adapter.
    private fun updateCardsList(cardInfo: ArrayList<UiClubCards>?) {
        cardInfo?.let {
            if (it.size > 0) {
                list_cards_textview.visibility = View.VISIBLE
                cardsAdapter.clear()
                cardsAdapter.addAll(it.iterator())
            }
            else {
                list_cards_textview.visibility = View.GONE
                cardsAdapter.removeAllItems()
            }

        } ?: run {
            list_cards_textview.visibility = View.GONE
            cardsAdapter.removeAllItems()
        }
    }

    private fun dismissCardShowDialog(cardNumber: String?) {
        ClubCardDialog.showDismissCardDialog(WeakReference(baseActivity), cardNumber) {
            dismissClubCard()
        }
    }

    // The negative button, labelled block, starts the block request; the positive button, labelled
    // cancel, only closes the dialog. Cards with an empty number are not sent.
    private fun blockCardShowDialog(card: UiClubCards) {
        val dialogBuilder = CustomDialog.Builder(baseActivity)
        dialogBuilder.setCancelable(false)

        dialogBuilder.setIconResId(R.drawable.ic_card)
        dialogBuilder.setTitleResId(R.string.block_card)

        // For example, number "1234" becomes "№1234", which is placed into the HTML message
        // template.
        val cardNumber = StringBuilder().apply { append("№").append(card.number) }.toString()
        val dialogSpecialMessage = Html.fromHtml(getString(R.string.dialog_club_card_block_text, cardNumber))
        dialogBuilder.setMessageText(dialogSpecialMessage)

        dialogBuilder.setNegativeButton(R.string.block, {
            it.dismiss()
            card.number.apply {
                if (length > 0) {
                    blockClubCard(this)
                }
            }
        })

        dialogBuilder.setPositiveButton(R.string.cancel, {
            it.dismiss()
        })

        dialogBuilder.show()
    }

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectClubCardInfoFragment(this)
    }

    // Shown only while the view exists and a request is given; the Single is handed to
    // showErrorDialog.
    override fun <T> showError(errorRequest: Single<T>?) {
        if (!isViewDestroyed()) {
            errorRequest?.let {
                showErrorDialog(false, it)
            }
        }
    }

    override fun hideErrorFragment() {
        if(!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    // The progress bar is hidden in both cases. isEmpty=true shows only the empty text; false
    // shows the scroll content and bottom bar.
    override fun showEmptyLayout(isEmpty: Boolean) {
        if(!isViewDestroyed()) {
            club_card_info_progress_bar.visibility = View.GONE

            club_card_info_empty_txt.visibility = if (isEmpty) View.VISIBLE else View.GONE
            club_card_info_nestedscroll.visibility = if (isEmpty) View.GONE else View.VISIBLE
            card_bottombar.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    override fun layout(): Int = R.layout.fragment_club_card_info

    // Exits through the parent's router and returns true so the back press counts as handled.
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
