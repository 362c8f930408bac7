/*
 * Drives the product card end to end in a Robolectric host. card() walks from the home screen
 * through the catalog to a product row and returns the activity with the resumed
 * OrderInfoFragment, and each test then works inside the card's pages, found with page<T>().
 * shown() reads whatever fragment sits in the catalog tab's container, so navigation away from the
 * card is checked by the type of that fragment. Review traffic goes to the test server set up in
 * the @Before step, and postReview seeds that server with the same token. Basket, favourite and
 * compare state is read from the managers after each tap.
 */
package com.tallebex.stroyland.android.product

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.retrofit.ApiSettings
import com.tallebex.stroyland.android.auth.okAlert
import com.tallebex.stroyland.android.auth.waitAlert
import com.tallebex.stroyland.android.home.allTexts
import com.tallebex.stroyland.android.home.openHome
import com.tallebex.stroyland.android.typeInto
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.availability.OrderInfoAvailabilityFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.description.OrderInfoDescriptionFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.description.image_viewer.ImageViewerFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.OrderInfoReviewsFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback.FeedbackFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragment
import com.tallebex.stroyland.android.utils.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The product card, its tabs and links. */
class ProductCardTest : AppTest() {

    /**
     * Runs before every test so the app's review reads and submissions go to the test server;
     * postReview sends the same token value in its Authorization header.
     */
    @Before fun reviewsAtTheServer() {
        ApiSettings.aplautUrl = server.url()
        ApiSettings.aplautSubmissionToken = "test-token"
    }

    /**
     * The safe cast gives null instead of an exception while the catalog tab's container is not
     * attached.
     */
    private fun container(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag(Screens.catalogTabName) as? ContainerFragment

    /**
     * The fragment now in the catalog container's ftc_container slot; null while either the
     * container or the slot content is missing.
     */
    private fun shown(main: MainActivity): Fragment? =
        container(main)?.childFragmentManager?.findFragmentById(R.id.ftc_container)

    /** Through the splash to the catalog tab, then "Стройматериалы" -> "Сухие смеси" -> the row of product [name]. */
    private fun card(name: String = "Штукатурка гипсовая 30 кг"): Pair<MainActivity, OrderInfoFragment> {
        val main = openHome()
        settle(300)
        // Item 1 of the bottom bar is the tab whose container shown() reads, and the catalog
        // screens below open there.
        main.findViewById<AHBottomNavigation>(R.id.bot_bar).setCurrentItem(1)
        // Each label is clicked in turn: two catalog levels, then the product row; the settle
        // before each gives the previous click's screen time to come up.
        for (text in listOf("Стройматериалы", "Сухие смеси", name)) {
            settle(700)
            // The block returns true only after a click, so a pass where the label is not on
            // screen returns false.
            assertTrue("no $text", waitFor {
                val root = shown(main)?.view
                var view = root?.let { find(it, text) }
                // The text is often a plain label inside a clickable row, so the search climbs
                // parents until one has a click listener; a label with no clickable ancestor ends
                // as null.
                while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
                // a row below the screen: scroll down
                if (view == null) root?.findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview)?.let { l -> l.scrollToPosition((l.adapter?.itemCount ?: 1) - 1) }
                view?.performClick() ?: false
            })
        }
        // The card counts as open only once its description page is resumed, which is also the
        // page most tests start on.
        assertTrue(waitFor { page<OrderInfoDescriptionFragment>(shown(main) as? OrderInfoFragment)?.isResumed == true })
        settle(300)
        // The cast assumes the card is still the shown fragment after the settle; anything else
        // throws here.
        return main to shown(main) as OrderInfoFragment
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals [text]; hidden and
     * partial matches are skipped, and child order decides among duplicates.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The first child fragment of the card of type T that already has a view, so pager pages kept
     * without a view are passed over; a null card gives null.
     */
    private inline fun <reified T : Fragment> page(card: OrderInfoFragment?): T? =
        card?.childFragmentManager?.fragments?.firstOrNull { it is T && it.view != null } as T?

    private fun tab(card: OrderInfoFragment, n: Int) {
        // Pages by index as the tests use them: 0 description, 2 availability, 3 reviews.
        card.requireView().findViewById<CustomViewPager>(R.id.order_info_view_pager).currentItem = n
        settle(300)
    }

    /**
     * Only positions with a bound view holder are kept, so the result can be shorter than the
     * adapter count when rows are not laid out.
     */
    private fun rows(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }

    /**
     * Texts of the most recent dialog's window, or an empty list when no dialog has been shown.
     */
    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) } ?: emptyList()

    @Test fun theCardShowsTheProductAndItsTabs() {
        val (main, card) = card()
        // The tab titles are read from the card's own texts, so all four must be on screen
        // together with the product name.
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Штукатурка гипсовая 30 кг", "Описание", "Характеристики", "Наличие", "Отзывы")))
        settle(2000) // no "no connection" overlay comes after the details
        assertTrue(texts(main).toString(), !texts(main).contains(main.getString(R.string.core_error_no_connection)))
    }

    @Test fun anOutOfStockProductIsNotPutInTheBasket() {
        val (main, card) = card("Клей плиточный 25 кг")
        // This product cannot be bought: pressing the basket button must raise the not-available
        // dialog and keep its id, 103, out of the basket.
        page<OrderInfoDescriptionFragment>(card)!!.requireView().findViewById<View>(R.id.add_order_to_basket_button).performClick()
        settle(300)
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.order_detail_not_available)))
        assertEquals(null, main.basketManager.getOrderById(103))
    }

    @Test fun aPhotoTapOpensTheZoomViewer() {
        val (main, card) = card()
        val photos = page<OrderInfoDescriptionFragment>(card)!!.requireView().findViewById<ViewGroup>(R.id.order_description_view_pager)
        // The photo pager fills after the card opens; the first child is tapped once any exists.
        assertTrue(waitFor { photos.childCount > 0 })
        photos.getChildAt(0).performClick()
        assertTrue(waitFor { shown(main) is ImageViewerFragment })
        // The viewer pages through all of the product's photos: two for this product.
        assertEquals(2, shown(main)!!.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.image_viewer_view_pager).adapter!!.count)
    }

    @Test fun shareSendsTheProductLink() {
        val (main, card) = card()
        card.requireView().findViewById<View>(R.id.shareBtn).performClick()
        // The share button starts a chooser whose EXTRA_INTENT wraps the actual ACTION_SEND
        // intent.
        val chooser = nextStarted(main)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The sent text is the server's base URL followed by the product's catalog path.
        assertEquals(server.url() + "catalog/11/shtukaturka-gipsovaya-30/", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * Opens the reviews tab and its leave-feedback button, and returns the form's root view once
     * the FeedbackFragment is resumed.
     */
    private fun feedbackForm(): Pair<MainActivity, View> {
        val (main, card) = card()
        tab(card, 3)
        page<OrderInfoReviewsFragment>(card)!!.requireView().findViewById<View>(R.id.leave_feedback_button).performClick()
        assertTrue(waitFor { (shown(main) as? FeedbackFragment)?.isResumed == true })
        return main to shown(main)!!.requireView()
    }

    /**
     * Picks the item titled [title] in the latest popup menu by calling its click listener
     * directly; first() throws NoSuchElementException when no title matches, and the settle gives
     * the form time to react.
     */
    private fun pick(title: String) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        settle(700)
    }

    @Test fun theCategoryRowOpensTheProductList() {
        val (main, card) = card()
        page<OrderInfoDescriptionFragment>(card)!!.requireView().findViewById<View>(R.id.order_category_layout).performClick()
        // Compared by simple name, so the check needs no reference to that fragment's class.
        assertTrue(waitFor { shown(main)?.javaClass?.simpleName == "SubcatalogOrdersFragment" })
    }

    @Test fun theLocationRowOpensTheCityChooser() {
        val (main, card) = card()
        page<OrderInfoDescriptionFragment>(card)!!.requireView().findViewById<View>(R.id.location_layout).performClick()
        // The location row starts a new activity rather than a fragment, and only part of its
        // class name is checked.
        assertTrue(nextStarted(main).component!!.className.contains("ChooseLocation"))
    }

    /**
     * Root view of the description page; throws if that page has no view yet.
     */
    private fun desc(card: OrderInfoFragment) = page<OrderInfoDescriptionFragment>(card)!!.requireView()

    @Test fun aGuestPutsTheProductInTheBasketWithAQuantityAndChangesIt() {
        val (main, card) = card()
        val d = desc(card)
        // The counter's signs and the favourite label must be present before buying.
        assertTrue(allTexts(d).toString(), allTexts(d).containsAll(listOf("−", "+", main.getString(R.string.adapters_btn_favorite))))
        // One plus from the starting count gives 2, which the basket must then hold for product
        // 101.
        d.findViewById<View>(R.id.first_counter_plus).performClick()
        d.findViewById<View>(R.id.add_order_to_basket_button).performClick()
        assertTrue(waitFor { main.basketManager.getOrderById(101)?.quantity == 2.0 })
        settle(700)
        // Once the product is in the basket, the plus-one button adds to the stored row: 2 becomes
        // 3, and the card shows "3 шт.".
        d.findViewById<View>(R.id.plus_one_order_button).performClick()
        assertTrue(waitFor { main.basketManager.getOrderById(101)?.quantity == 3.0 })
        assertTrue(allTexts(d).toString(), allTexts(d).contains("3 шт."))
        // Pressing the basket button again, with the product already in the basket, moves the
        // bottom bar to item 2.
        d.findViewById<View>(R.id.add_order_to_basket_button).performClick()
        assertTrue(waitFor { main.findViewById<AHBottomNavigation>(R.id.bot_bar).currentItem == 2 })
    }

    @Test fun favouriteAndCompareToggleOnTheCard() {
        val (main, card) = card()
        val d = desc(card)
        // Each tap toggles: the manager's id set and the checkbox's enabled state must change
        // together, on and then off.
        d.findViewById<View>(R.id.favorite_imageview).performClick()
        assertTrue(waitFor { main.favoriteManager.getOrdersId().contains(101) && d.findViewById<View>(R.id.subcatalog_favorite_checkbox).isEnabled })
        d.findViewById<View>(R.id.favorite_imageview).performClick()
        assertTrue(waitFor { !main.favoriteManager.getOrdersId().contains(101) && !d.findViewById<View>(R.id.subcatalog_favorite_checkbox).isEnabled })
        d.findViewById<View>(R.id.compare_imageview).performClick()
        // Compare state is read from the description page's own compareManager, not from the
        // activity.
        assertTrue(waitFor { page<OrderInfoDescriptionFragment>(card)!!.compareManager.isCompareOrderExist(101) && d.findViewById<View>(R.id.subcatalog_compare_checkbox).isEnabled })
    }

    @Test fun theAvailabilityTabListsTheStoresAndOpensOne() {
        val (main, card) = card()
        tab(card, 2)
        val list = page<OrderInfoAvailabilityFragment>(card)!!.requireView().findViewById<RecyclerView>(R.id.order_availability_recyclerview)
        // The test server lists three stores for this product.
        assertTrue(waitFor { list.adapter?.itemCount == 3 })
        assertTrue(allTexts(list).toString(), allTexts(list).containsAll(listOf("Магазин на Строителей", "40 шт")))
        settle(700)
        // The first row opens that store's page in the same container.
        rows(list)[0].performClick()
        assertTrue(waitFor { shown(main)?.javaClass?.simpleName?.startsWith("AboutMarket") == true && shown(main)!!.isResumed })
        assertTrue(waitFor { texts(shown(main)!!.requireView()).contains("Магазин на Строителей") })
        // back on the card, its pages still turn
        main.onBackPressed()
        // Back must return to the very same card instance, not a rebuilt one, and it must be
        // resumed.
        assertTrue(waitFor { shown(main) === card && card.isResumed })
        // Turning away from reviews and back to them checks that the pager still swaps pages after
        // the card was covered.
        tab(card, 0)
        tab(card, 3)
        assertTrue(waitFor { page<OrderInfoReviewsFragment>(card)?.isResumed == true })
    }

    /** Posts a review to the review service as any other shop client would. */
    private fun postReview(body: String) {
        // The request goes straight to the server over HttpURLConnection, without the app, so the
        // reviews exist before the card loads them.
        val http = java.net.URL(server.url() + "reviews").openConnection() as java.net.HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "test-token")
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write("""{"review":{"product_id":"101","rating":4,"body":"$body","author_name":"Тест"}}""".toByteArray()) }
        // 201 means the server stored the review; any other code fails the test at once.
        assertEquals(201, http.responseCode)
    }

    @Test fun theReviewsTabShowsTheRatingAndPagesThroughTheReviews() {
        // The ten reviews posted here add to those the server already holds: the expected count,
        // 12, means two were there before.
        for (i in 1..10) postReview("Отзыв номер $i")
        val (main, card) = card()
        tab(card, 3)
        val view = page<OrderInfoReviewsFragment>(card)!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.reviews_recyclerview)
        assertTrue(waitFor { allTexts(view).contains("Отзывов: 12") })
        // The bar may snap 4.2 to 4.0, which is within 0.25 of 4.2; 4.5 would be 0.3 away and
        // fail.
        assertEquals(4.2f, view.findViewById<com.tallebex.stroyland.android.utils.SvgRatingBar>(R.id.ratingBar).rating, 0.25f) // "4.2" on half-star steps
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The scroll is repeated on each check because reaching the end may load another page and
        // move the last row; the expected text is not one of the ten posted bodies, so it comes
        // from a review the server held before.
        assertTrue(waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); allTexts(list).contains("Ложится ровно, расход как заявлено.") })
    }

    @Test fun aReviewWrittenReachesTheReviewService() {
        val (main, form) = feedbackForm()
        typeInto(form, R.id.name_edit_text, "Пётр")
        typeInto(form, R.id.email_edit_text, "petr@example.ru")
        typeInto(form, R.id.feedback_edit_text, "Отличная штукатурка")
        // Four stars are set so the rating check passes; the first send still lacks the consent
        // tick.
        form.findViewById<View>(R.id.feedback_star_4).performClick()
        settle(700)
        form.findViewById<View>(R.id.feedback_send_button).performClick()
        // Without the personal-data tick, the form stops at this alert.
        waitAlert("Подтвердите обработку персональных данных")
        okAlert()
        form.findViewById<android.widget.CheckBox>(R.id.personal_info_checkbox).isChecked = true
        settle(700)
        form.findViewById<View>(R.id.feedback_send_button).performClick()
        waitAlert("Спасибо за ваш отзыв")
        // The server's review list for product 101 is read back, which shows the form posted
        // there.
        val http = java.net.URL(server.url() + "reviews?product_id=101").openConnection() as java.net.HttpURLConnection
        assertTrue(http.inputStream.reader().readText().contains("Отличная штукатурка"))
    }

    @Test fun theFeedbackFormAsksForEveryFieldAndARating() {
        val (main, form) = feedbackForm()
        // The consent box is ticked first so that the empty-field check is the first one the form
        // meets.
        form.findViewById<android.widget.CheckBox>(R.id.personal_info_checkbox).isChecked = true
        form.findViewById<View>(R.id.feedback_send_button).performClick()
        settle(300)
        // An empty name shows the shared empty-field error on its input layout.
        assertEquals(main.getString(R.string.error_empty_field),
            form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.name_input_layout).error?.toString())
        typeInto(form, R.id.name_edit_text, "Пётр")
        typeInto(form, R.id.email_edit_text, "petr@example.ru")
        typeInto(form, R.id.feedback_edit_text, "Отличная штукатурка")
        settle(700)
        // With every text field filled but no star picked, the form asks for a rating instead.
        form.findViewById<View>(R.id.feedback_send_button).performClick()
        waitAlert("Укажите оценку товару")
    }

    @Test fun aQuestionAboutTheProductReachesTheShop() {
        val (main, card) = card()
        tab(card, 3)
        page<OrderInfoReviewsFragment>(card)!!.requireView().findViewById<View>(R.id.ask_question_button).performClick()
        assertTrue(waitFor { (shown(main) as? QuestionFragment)?.isResumed == true })
        val form = shown(main)!!.requireView()
        settle(1000)
        typeInto(form, R.id.name_edit_text, "Пётр")
        typeInto(form, R.id.comment_edit_text, "Подойдёт для ванной?")
        // Name and comment alone are not enough: a contact method must be chosen first.
        form.findViewById<View>(R.id.send_button).performClick()
        waitAlert("Выберите предпочтительный способ связи")
        okAlert()
        form.findViewById<View>(R.id.communication_layout).performClick()
        pick("E-mail")
        typeInto(form, R.id.email_edit_text, "petr@example.ru")
        form.findViewById<View>(R.id.theme_layout).performClick()
        pick("Вопрос о товаре")
        form.findViewById<View>(R.id.send_button).performClick()
        assertTrue(waitFor { server.sentMessages().isNotEmpty() })
        // The message reaches the test server with the product's id as entityId.
        assertEquals("101", server.sentMessages()[0]["entityId"].toString())
    }

    @Test fun aRecommendationGoesToTheBasketAndItsQuantityChanges() {
        val (main, card) = card()
        val list = desc(card).findViewById<RecyclerView>(R.id.order_info_notforgetbuy_list)
        assertTrue(waitFor { rows(list).isNotEmpty() })
        assertTrue(allTexts(list).toString(), allTexts(list).containsAll(listOf("Шпаклёвка финишная 20 кг", "В корзину")))
        // Adding the first recommended product puts id 102 in the basket and opens a quantity
        // dialog.
        rows(list)[0].findViewById<View>(R.id.ivAddToCard).performClick()
        assertTrue(waitFor { main.basketManager.getOrderById(102) != null })
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<View>(R.id.plus_order_counter).performClick()
        assertTrue(waitFor { main.basketManager.getOrderById(102)?.quantity == 2.0 })
        // The dialog's counter text follows the basket quantity.
        assertEquals("2", popup.findViewById<TextView>(R.id.order_count_textview).text.toString())
    }
}
