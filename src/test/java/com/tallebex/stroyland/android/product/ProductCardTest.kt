package com.tallebex.stroyland.android.product

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.Gson
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.ApiSettings
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.availability.OrderInfoAvailabilityFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.description.OrderInfoDescriptionFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.description.image_viewer.ImageViewerFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.parameters.OrderInfoParametersFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.OrderInfoReviewsFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback.FeedbackFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragment
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Jobs D1-D11: the product card, its tabs and links. */
class ProductCardTest : AppTest() {

    @Before fun reviewsAtTheServer() {
        ApiSettings.aplautUrl = server.url()
        ApiSettings.aplautSubmissionToken = "test-token"
    }

    private fun container(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag(Screens.catalogTabName) as? ContainerFragment

    private fun shown(main: MainActivity): Fragment? =
        container(main)?.childFragmentManager?.findFragmentById(R.id.ftc_container)

    /** Catalog tab, then the card of product [id] as the product lists open it. */
    private fun card(id: Int = 101, name: String = "Штукатурка гипсовая 30 кг"): Pair<MainActivity, OrderInfoFragment> {
        val main = open(Intent(StroylandApp.instance, MainActivity::class.java)) as MainActivity
        settle(300)
        main.findViewById<AHBottomNavigation>(R.id.bot_bar).setCurrentItem(1)
        assertTrue(waitFor { shown(main) != null })
        container(main)!!.router.navigateTo(Screens.Companion.OrderInfoScreen(Gson().toJson(UiSubcatalogOrder(id = id, name = name))))
        assertTrue(waitFor { page<OrderInfoDescriptionFragment>(shown(main) as? OrderInfoFragment)?.isResumed == true })
        settle(300)
        return main to shown(main) as OrderInfoFragment
    }

    private inline fun <reified T : Fragment> page(card: OrderInfoFragment?): T? =
        card?.childFragmentManager?.fragments?.firstOrNull { it is T && it.view != null } as T?

    private fun tab(card: OrderInfoFragment, n: Int) {
        card.requireView().findViewById<CustomViewPager>(R.id.order_info_view_pager).currentItem = n
        settle(300)
    }

    private fun rows(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }

    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) } ?: emptyList()

    @Test fun theCardShowsTheProductAndItsTabs() {
        val (main, card) = card()
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Штукатурка гипсовая 30 кг", "Описание", "Отзывы")))
    }

    @Test fun anOutOfStockProductIsNotPutInTheBasket() {
        val (main, card) = card(103, "Клей плиточный 25 кг")
        page<OrderInfoDescriptionFragment>(card)!!.requireView().findViewById<View>(R.id.add_order_to_basket_button).performClick()
        settle(300)
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.order_detail_not_available)))
        assertEquals(null, main.basketManager.getOrderById(103))
    }

    @Test fun aPhotoTapOpensTheZoomViewer() {
        val (main, card) = card()
        val photos = page<OrderInfoDescriptionFragment>(card)!!.requireView().findViewById<ViewGroup>(R.id.order_description_view_pager)
        assertTrue(waitFor { photos.childCount > 0 })
        photos.getChildAt(0).performClick()
        assertTrue(waitFor { shown(main) is ImageViewerFragment })
        assertEquals(2, shown(main)!!.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.image_viewer_view_pager).adapter!!.count)
    }

    @Test fun shareSendsTheProductLink() {
        val (main, card) = card()
        card.requireView().findViewById<View>(R.id.shareBtn).performClick()
        val chooser = nextStarted(main)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(server.url() + "catalog/11/shtukaturka-gipsovaya-30/", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun feedbackForm(): Pair<MainActivity, View> {
        val (main, card) = card()
        tab(card, 3)
        page<OrderInfoReviewsFragment>(card)!!.requireView().findViewById<View>(R.id.leave_feedback_button).performClick()
        assertTrue(waitFor { (shown(main) as? FeedbackFragment)?.isResumed == true })
        return main to shown(main)!!.requireView()
    }

    private fun pick(title: String) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        settle(700)
    }

    @Test fun theCategoryRowOpensTheProductList() {
        val (main, card) = card()
        page<OrderInfoDescriptionFragment>(card)!!.requireView().findViewById<View>(R.id.order_category_layout).performClick()
        assertTrue(waitFor { shown(main)?.javaClass?.simpleName == "SubcatalogOrdersFragment" })
    }

    @Test fun theLocationRowOpensTheCityChooser() {
        val (main, card) = card()
        page<OrderInfoDescriptionFragment>(card)!!.requireView().findViewById<View>(R.id.location_layout).performClick()
        assertTrue(nextStarted(main).component!!.className.contains("ChooseLocation"))
    }
}
