/*
 * Shows a market's transport routes as a vertical list, or an empty-state text when there are
 * none. newInstance turns the route list into a JSON string and stores it in the arguments. On
 * first initialization the string is parsed back into routes, and then the toolbar and list are
 * set up. Back and search actions go through the parent fragment's router, so the parent must
 * implement RouterProvider.
 */
package com.tallebex.stroyland.android.ui.fragments.about_market.transport

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.adapters.TransportAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

class TransportFragment: BaseFragment(), BackButtonListener {

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    private var routes: ArrayList<String> = ArrayList()

    private lateinit var transportAdapter: TransportAdapter

    override fun layout(): Int = R.layout.fragment_transport

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(isTransparent = false, isDarkTexts = true)

        // Setup runs only on the first initialization, and the routes field keeps its value for
        // later ones.
        if (isFirstInitialization) {

            // A missing or empty argument leaves routes as an empty list, which leads to the
            // empty-state text.
            arguments?.getString(ROUTES)?.let { r ->
                if (r.isNotEmpty()) {
                    // RoutesListType supplies the full generic type, so the JSON comes back as a
                    // list of strings. For example, the string ["Bus 5"] becomes a one-element
                    // list.
                    routes = Gson().fromJson<ArrayList<String>>(
                        r, RoutesListType().type
                    )
                }
            }

            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
            toolBarBtnHolder.setTitle(getString(R.string.transport))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener { baseActivity.onBackPressed() }
            toolBarBtnHolder.setSearchButtonVisibility(true)
            toolBarBtnHolder.setSearchListener {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
            }

            initMarketsComponent()
        }
    }

    private fun initMarketsComponent() {

        // An empty list saved as "[]" passes the empty-string check but parses to size 0, so it
        // lands in the else branch.
        if (routes.size > 0) {
            requireView().findViewById<TextView>(R.id.routes_empty_holder).visibility = View.GONE

            requireView().findViewById<RecyclerView>(R.id.transport_recyclerview).apply {
                this.setVerticalLayoutManager()
            }
            transportAdapter = TransportAdapter(routes, { route ->

            })
            requireView().findViewById<RecyclerView>(R.id.transport_recyclerview).adapter = transportAdapter
        } else {
            requireView().findViewById<TextView>(R.id.routes_empty_holder).visibility = View.VISIBLE
        }

    }

    override fun onBackPressed(): Boolean
    {
        (parentFragment as RouterProvider).router.exit()
        // Returning true tells the caller that the back press was handled here.
        return true
    }

    companion object {
        const val ROUTES = "ROUTES"

        fun newInstance(routes: ArrayList<String>): TransportFragment
        {
            return TransportFragment().apply {

                // Routes travel as one JSON string in the Bundle, and initialization parses them
                // back with RoutesListType.
                val rString = Gson().toJson(routes)

                val bundle = Bundle()
                bundle.putString(ROUTES, rString)

                arguments = bundle
            }
        }
    }
}
