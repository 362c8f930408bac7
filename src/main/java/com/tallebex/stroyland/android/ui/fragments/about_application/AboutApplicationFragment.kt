/*
 * Builds a screen that shows the app version and the current server, lets the user copy either one
 * by long-pressing, and opens the privacy policy page through the parent fragment's router. It
 * also switches the backend server. The server spinner lists the stored base URL first and the
 * rest of a fixed list after it. Choosing a different entry opens a confirmation dialog that
 * writes the new URL to both PaperPref and PaperCache and then relaunches the app. Views and the
 * spinner are wired only on the first initialization, while status-bar and bottom-bar settings are
 * applied again on every initialization.
 */
package com.tallebex.stroyland.android.ui.fragments.about_application

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.balysv.materialripple.MaterialRippleLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.paper.PaperPref
import com.tallebex.stroyland.android.views.CustomDialog

class AboutApplicationFragment : BaseFragment(), BackButtonListener {

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    companion object {
        private const val SERVER_PUBLIC = "https://store.example"
        private const val SERVER_HOST = "https://store-host.example"
        private const val SERVER_STR_ST = "https://short.example"
        private const val SERVER_UNO = "https://store-uno.example"
        private const val SERVER_SPACE = "https://store-space.example"
        private const val SERVER_PW = "https://store-pw.example"
        private const val SERVER_PRESS = "https://store-press.example"
        private const val SERVER_CF = "https://store-cf.example"
        private const val SERVER_GA = "https://store-ga.example"
        private const val SERVER_FUN = "https://store-fun.example"
        private const val SERVER_PRO = "https://store-pro.example"
        /**
         * Always points at the public server, whichever server is selected in the spinner.
         */
        private const val PRIVACY_LINK = "$SERVER_PUBLIC/privacy-policy/?MOBILE_APP_VIEW=Y"

        fun newInstance(): AboutApplicationFragment = AboutApplicationFragment()
    }

    /**
     * Fixed candidate list for the spinner; getServers reorders it around the stored base URL.
     */
    private val servers = arrayListOf(
        SERVER_PUBLIC,
        SERVER_HOST,
        SERVER_STR_ST,
        SERVER_UNO,
        SERVER_SPACE,
        SERVER_PW,
        SERVER_PRESS,
        SERVER_CF,
        SERVER_GA,
        SERVER_FUN,
        SERVER_PRO
    )

    private fun copyToClipboard(text: String, resId: Int) {
        // The cast allows null, so setPrimaryClip is skipped when no clipboard service is
        // returned, yet the toast is still shown.
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("text/plain", text)
        clipboard?.setPrimaryClip(clip)

        Toast.makeText(requireActivity(), getString(resId), Toast.LENGTH_SHORT).show()
    }

    /**
     * The confirming action is labelled yes but set as the negative button, and no, set as the
     * positive button, only cancels; confirming stores the URL in PaperPref and PaperCache before
     * restarting.
     */
    private fun createDialogRestartApplication(server: String) {
        CustomDialog.Builder(requireContext()).apply {
            setCancelable(true)
            setIconResId(R.drawable.ic_repeat)
            setTitleResId(R.string.change_server)
            setMessageResId(R.string.change_server_description)
            setNegativeButton(R.string.yes) {
                PaperPref.baseUrl = server
                PaperCache.instance.saveUrl(server)

                restartApplication()
            }
            setPositiveButton(R.string.no) { it.cancel() }
        }.show()
    }

    // The current server goes first, followed by all the others
    private fun getServers(): ArrayList<String> {
        // If baseUrl is SERVER_HOST the result is HOST, PUBLIC, STR_ST and so on; if baseUrl is
        // not in the list it still goes first, followed by all 11 entries.
        val otherServers = servers.filter { it != PaperPref.baseUrl }
        return arrayListOf<String>().apply {
            add(PaperPref.baseUrl)
            addAll(otherServers)
        }
    }

    private fun initSpinner() {
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            getServers()
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // The spinner starts at position 0, the current server, and Android reports that initial
        // selection to the listener.
        requireView().findViewById<Spinner>(R.id.spinner_servers).apply {
            this.adapter = adapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val selectedServer = parent.getItemAtPosition(position)
                    // This check keeps the initial callback, or a reselection of the current
                    // server, from opening the restart dialog.
                    if (PaperPref.baseUrl != selectedServer) {
                        createDialogRestartApplication(selectedServer.toString())
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }
    }

    private fun initViews() {
        // The label is filled from fixed literals, and a long press copies the same values as name
        // plus code in brackets; returning true consumes the long press.
        requireView().findViewById<TextView>(R.id.tv_version).apply {
            text = requireActivity().getString(
                R.string.version,
                "2.6.5.1",
                2651.toString()
            )
            setOnLongClickListener {
                copyToClipboard(
                    "2.6.5.1 (2651)",
                    R.string.version_copied
                )
                true
            }
        }
        requireView().findViewById<TextView>(R.id.tv_server).apply {
            // Shows the URL from PaperCache, which the restart dialog updates together with
            // PaperPref.
            text = requireActivity().getString(R.string.server, PaperCache.instance.getUrl())
            setOnLongClickListener {
                copyToClipboard(PaperCache.instance.getUrl(), R.string.server_copied)
                true
            }
        }
        requireView().findViewById<MaterialRippleLayout>(R.id.ripple_privacy_policy).apply {
            setOnClickListener {
                navigateToPrivacyPolicyScreen(R.string.privacy_policy_title, PRIVACY_LINK)
            }
        }
    }

    /**
     * Requires the parent fragment to implement RouterProvider; otherwise the cast throws
     * ClassCastException.
     */
    private fun navigateToPrivacyPolicyScreen(
        @StringRes title: Int,
        link: String
    ) = (parentFragment as RouterProvider).router.navigateTo(
        Screens.Companion.WebScreen(
            getString(title),
            link
        )
    )

    /**
     * Relaunches the package's launcher activity with flags that clear the current activity stack,
     * after the new server has been saved.
     */
    private fun restartApplication() {
        val packageManager = baseContext.packageManager
        val intent = packageManager.getLaunchIntentForPackage(baseContext.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        // The bottom bar is hidden only when the hosting activity implements
        // ActivityBottomBarInterface.
        if (baseActivity is ActivityBottomBarInterface) (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        // This guard keeps the toolbar, the click listeners and the spinner adapter from being set
        // up again when the view is reinitialized.
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.club_card_main_toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.about_application))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                baseActivity.onBackPressed()
            }
            initViews()
            initSpinner()
        }
    }

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) =
        fragmentComponent.injectBaseFragment(this)

    override fun layout(): Int = R.layout.fragment_about_application

    /**
     * Returns true so the back press counts as handled after leaving through the parent router.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
