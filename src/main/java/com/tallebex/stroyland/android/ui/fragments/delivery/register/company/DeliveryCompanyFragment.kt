/*
 * Runs a registration page with company name, email and phone fields and a next button. On first
 * initialization it sets the field hints from HTML string resources and wires the next button to
 * the enclosing DeliveryRegisterFragment. The page works only as a child of that fragment.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.company

import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.DeliveryRegisterFragment
import com.tallebex.stroyland.android.utils.ThrottledClickListener

class DeliveryCompanyFragment : BaseFragment() {

    companion object {

        fun newInstance(): DeliveryCompanyFragment {
            return DeliveryCompanyFragment()
        }

    }

    override fun layout(): Int = R.layout.fragment_delivery_company

    private fun init() {

        // Html.fromHtml renders markup in the string resource as styled hint text instead of
        // showing the raw tags.
        requireView().findViewById<EditText>(R.id.company_name_edit_text).hint =
            Html.fromHtml(getString(R.string.company_name_red_dot))
        requireView().findViewById<EditText>(R.id.email_edit_text).hint =
            Html.fromHtml(getString(R.string.your_email_red_dot))
        requireView().findViewById<EditText>(R.id.phone_edit_text).hint =
            Html.fromHtml(getString(R.string.your_phone_red_dot))

        requireView().findViewById<Button>(R.id.next_button)
            .setOnClickListener(object : ThrottledClickListener() {

                // The click is passed up to the parent, so the parent must be a
                // DeliveryRegisterFragment or this cast throws ClassCastException.
                override fun performClick(v: View) {

                    (parentFragment as DeliveryRegisterFragment).navigateToDeliveryScreen()

                }


            })

    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {

        //region Initialization

        if (isFirstInitialization)
            // Later initializations skip this, so the hints and the click listener are set only
            // once.
            init()

        //endregion

    }

}
