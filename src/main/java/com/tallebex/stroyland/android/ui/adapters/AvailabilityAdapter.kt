/*
 * Renders each UiAvailability as a row showing its address, time and stock, plus an open/closed
 * countdown computed in the entry's own time zone. Every position uses one layout. Each ViewHolder
 * attaches its three throttled click listeners once, in init. bind fills the text and stock views,
 * then calls setMarketState and setInformationState, which toggle visibility, the countdown text
 * and whether the open button is enabled.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiAvailability
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import io.paperdb.Paper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.android.extensions.LayoutContainer
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * localResources may be null, in which case countdown texts are shown without the minute count;
 * onInfoClick defaults to a no-op.
 */
class AvailabilityAdapter(
    list: List<UiAvailability>,
    val localResources: Resources?,
    var onClick: (UiAvailability) -> Unit,
    var onInfoClick: () -> Unit = {},
    var onDateClick: (UiAvailability) -> Unit
) : BaseAdapter<UiAvailability, AvailabilityAdapter.ViewHolder>(list) {

    // The same layout id comes back for every position and is passed on as layoutId, which
    // createViewHolder does not use.
    override fun getItemViewType(position: Int): Int = R.layout.item_availability

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseViewHolder(view),
        LayoutContainer {

        init {
            // The listener is set once per holder and reads list[adapterPosition] at click time,
            // so a recycled holder reports the row it currently shows.
            itemView.findViewById<LinearLayout>(R.id.availability_item_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
            itemView.findViewById<FrameLayout>(R.id.availability_date_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onDateClick(list[adapterPosition])
                }
            })
            itemView.findViewById<ImageView>(R.id.btn_info).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onInfoClick()
                }
            })

        }

        override val containerView: View
            get() = itemView

        // SimpleDateFormat.parse throws ParseException when the text does not match HH:mm; callers
        // only read the hours field of the result.
        private fun getTimeFromString(time: String): Date {
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            return sdf.parse(time)
        }

        private fun setButtonMarketState(isOpen: Boolean) {
            itemView.findViewById<Button>(R.id.open_round_button).isEnabled = isOpen
        }

        private fun setInformationState(pos: Int) {
            // The info button is made visible only when the count is exactly 1 and is hidden
            // otherwise.
            if (list[pos].count == 1) {
                itemView.findViewById<ImageView>(R.id.btn_info).visible()
            } else {
                itemView.findViewById<ImageView>(R.id.btn_info).gone()
            }
        }

        private fun setMarketState(pos: Int) {
            val timeStart = list[pos].shop?.timeOpen
            val timeFinish = list[pos].shop?.timeClose
            val timeZone = list[pos].timeZone
            // When either shop time or the zone is missing or empty, the whole open block is
            // hidden and the method returns before setting the button state.
            if (timeStart == null || timeStart.isEmpty() ||
                timeFinish == null || timeFinish.isEmpty() ||
                timeZone.isNullOrEmpty()
            ) {
                itemView.findViewById<LinearLayout>(R.id.open_layout).visibility = View.GONE
                return
            }
            itemView.findViewById<LinearLayout>(R.id.open_layout).visibility = View.VISIBLE
            val now = ZonedDateTime.now(ZoneId.of(timeZone))
            // only the hour of the opening and closing time is taken into account
            val todayStart = now.withHour(getTimeFromString(timeStart).hours).withMinute(0).withSecond(0)
            val todayFinish = now.withHour(getTimeFromString(timeFinish).hours).withMinute(0).withSecond(0)
            var minutes = 0L
            // With open at 09:00, close at 21:00 and now at 20:15, the second branch runs: minutes
            // = |between(21:00, 20:15)| = 45, so the open text plus the plural for 45 is shown and
            // the button is enabled. At 22:00 the third branch counts to 09:00 tomorrow, which
            // gives 660.
            when {
                now < todayStart -> {
                    minutes = abs(zonedDateTimeDifference(todayStart, now))
                    // toMinutes truncates, so a gap under 60 seconds yields 0 and the text is
                    // shown without a number.
                    if (minutes < 1L) {
                        val text = "Магазин скоро откроется"
                        updateTimeView(text)
                    } else {
                        updateTimeView("Магазин закрыт, до открытия:", minutes)
                    }
                }

                now in (todayStart..todayFinish) -> {
                    minutes = abs(zonedDateTimeDifference(todayFinish, now))
                    if (minutes < 1L) {
                        val text = "Магазин скоро закроется"
                        updateTimeView(text)
                    } else {
                        updateTimeView("Магазин открыт, до закрытия:", minutes)
                    }
                    // Returning here skips the final setButtonMarketState(false), so only this
                    // branch enables the button.
                    setButtonMarketState(true)
                    return
                }

                now > todayFinish -> {
                    val tomorrowStart = todayStart.plusDays(1)
                    minutes = Math.abs(zonedDateTimeDifference(tomorrowStart, now))
                    if (minutes < 1L) {
                        val text = "Магазин скоро откроется"
                        updateTimeView(text)
                    } else {
                        updateTimeView("Магазин закрыт, до открытия:", minutes)
                    }
                }

                else -> return
            }
            setButtonMarketState(false)
        }

        // The count is passed to getQuantityString both as the plural selector and as the format
        // argument, so the resource picks the right word form for that number.
        private fun updateTimeView(textViewText: String, time: Long? = null) {
            if (time != null && localResources != null) {
                itemView.findViewById<TextView>(R.id.open_textview).text = textViewText + " " +
                        localResources.getQuantityString(R.plurals.market_time_plurals, time.toInt(), time.toInt())
            } else {
                itemView.findViewById<TextView>(R.id.open_textview).text = textViewText
            }
        }

        // Duration.between returns d2 minus d1, so it is negative when d1 is later; callers take
        // abs.
        private fun zonedDateTimeDifference(d1: ZonedDateTime, d2: ZonedDateTime): Long {
            return Duration.between(d1, d2).toMinutes()
        }

        override fun bind(pos: Int) {
            itemView.findViewById<TextView>(R.id.order_availability_address).text = list[pos].address
            itemView.findViewById<TextView>(R.id.order_availability_time).text = list[pos].time
            // A zero or negative count shows the not-in-stock label and hides both count views.
            if (list[pos].count > 0) {
                itemView.findViewById<TextView>(R.id.not_in_stock_textview).gone()
                itemView.findViewById<TextView>(R.id.order_availability_cout_name).visible()
                itemView.findViewById<TextView>(R.id.order_availability_cout_value_name).visible()
                // The measure suffix is read from the default Paper book under the key "measure"
                // on every bind.
                itemView.findViewById<TextView>(R.id.order_availability_cout_name).text =
                    list[pos].count.toString() + " " + Paper.book().read<String>("measure")
                itemView.findViewById<TextView>(R.id.order_availability_cout_value_name).text = list[pos].measure
            } else {
                itemView.findViewById<TextView>(R.id.not_in_stock_textview).visible()
                itemView.findViewById<TextView>(R.id.order_availability_cout_name).gone()
                itemView.findViewById<TextView>(R.id.order_availability_cout_value_name).gone()
            }
            // set market time open with zoned date time
            setMarketState(pos)
            //set information button state
            setInformationState(pos)
        }

    }

}
