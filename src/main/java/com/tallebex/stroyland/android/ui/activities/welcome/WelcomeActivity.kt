/*
 * Shows an onboarding pager of three slides with a dot indicator, plus Skip and Next buttons.
 * Leaving the screen goes to location selection when PaperCache holds no name, and to MainActivity
 * otherwise. onCreate must fill screenCollection before initComponent, because both the adapter's
 * count and the indicator's count read its size. indicatorPosition is shared state: the pager
 * listener updates it on swipes, and the Next button reads and advances it.
 */
package com.tallebex.stroyland.android.ui.activities.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter

import com.asksira.loopingviewpager.LoopingViewPager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocation
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.models.ui.UiWelcome
import com.tallebex.stroyland.android.utils.paper.PaperCache

import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity : AppCompatActivity() {

    // Used as offscreenPageLimit, so with three slides every page view stays loaded.
    private val MAX_STEP = 3

    private lateinit var myViewPagerAdapter: MyViewPagerAdapter
    // Index of the slide currently shown, kept in step with swipes and Next presses.
    private var indicatorPosition = 0

    private val screenCollection = arrayListOf<UiWelcome>()

    private fun initCollection() {
        screenCollection.add(UiWelcome(0, getString(R.string.welcome), getString(R.string.welcome_description), R.drawable.background_slider))
        screenCollection.add(UiWelcome(1, getString(R.string.buy_profitably), getString(R.string.buy_profitably_description), R.drawable.bmw))
        screenCollection.add(UiWelcome(2, getString(R.string.fast_shipping), getString(R.string.fast_shipping_description), R.drawable.toyota))
    }

    private fun initComponent() {

        myViewPagerAdapter = MyViewPagerAdapter { if (PaperCache.instance.name.isEmpty())
            ChooseLocation.start(this)
        else
            MainActivity.start(this)
            finish()
        }
        welcome_view_pager.offscreenPageLimit = MAX_STEP
        welcome_view_pager.adapter = myViewPagerAdapter
        welcome_view_pager.setIndicatorPageChangeListener(object : LoopingViewPager.IndicatorPageChangeListener {

            override fun onIndicatorProgress(selectingPosition: Int, progress: Float) {}

            override fun onIndicatorPageChange(newIndicatorPosition: Int) {
                // Guards against the synthetic view lookup returning null before the indicator is
                // updated.
                if (welcome_pageIndicator != null) {
                    indicatorPosition = newIndicatorPosition
                    welcome_pageIndicator.setSelection(newIndicatorPosition)
                }
            }
        })

        btnSkip.setOnClickListener {
            openMainScreen()
        }

        btnNext.setOnClickListener {
            // The two checks are sequential: on the last slide (index 2 of 3) Next leaves the
            // screen and the second check fails. From index 1, Next moves to index 2 and scrolls
            // the pager there.
            if (indicatorPosition == screenCollection.size-1)
                openMainScreen()
            if (indicatorPosition < screenCollection.size-1) {
                indicatorPosition++
                welcome_view_pager.currentItem = indicatorPosition
            }
        }

        // The indicator's dot count must match the number of slides the adapter reports.
        welcome_pageIndicator.count = screenCollection.size
    }


    // Skip and Next-on-last-slide both come here.
    private fun openMainScreen() {
        val intent = if (PaperCache.instance.name.isEmpty()) {
            ChooseLocation.getIntent(this)
        } else {
            Intent(this, MainActivity::class.java)
        }
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to this screen
        // and no finish() call is needed.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        initCollection()
        initComponent()
    }

    // Declared inner so it can read screenCollection and call the activity's getSystemService.
    inner class MyViewPagerAdapter(var onClick: () -> Unit) : PagerAdapter() {
        private var layoutInflater: LayoutInflater? = null

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view === obj
        }

        override fun getCount(): Int {
            return screenCollection.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater!!.inflate(R.layout.item_stepper_welcome, container, false)

            (view.findViewById<View>(R.id.tv_title) as TextView).text = screenCollection[position].title
            (view.findViewById<View>(R.id.tv_description) as TextView).text = screenCollection[position].description
            (view.findViewById<View>(R.id.iv_header) as ImageView).setImageResource(screenCollection[position].headerImage)
            // A PagerAdapter must add the page to the container itself; the pager does not do it.
            container.addView(view)

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The key is the view added in instantiateItem, so removing it undoes that add.
            val view = obj as View
            container.removeView(view)
        }
    }

    companion object {
        fun start(c: Context) {
            // Starts the activity with no flags, so the caller stays on the back stack.
            c.startActivity(Intent(c, WelcomeActivity::class.java))
        }
    }
}
