package com.tallebex.stroyland.android.ui.fragments.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.navigation.AppSettings
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import javax.inject.Inject
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppNavigator

/**
 * Tab container of MainActivity: shows the tab's screens in R.id.ftc_container through its own
 * Cicerone router, found by the tab name given in getNewInstance.
 */
abstract class ContainerFragment : Fragment(), RouterProvider, BackButtonListener {

    companion object {
        const val EXTRA_NAME = "tcf_extra_name"
    }

    @Inject
    lateinit var ciceroneHolder: AppSettings

    private val containerName: String
        get() = requireArguments().getString(EXTRA_NAME).orEmpty()

    protected val cicerone: Cicerone<Router>
        get() = ciceroneHolder.obtainRouter(containerName)

    override val router: Router
        get() = cicerone.router

    private val navigator: Navigator by lazy {
        SupportAppNavigator(requireActivity(), childFragmentManager, R.id.ftc_container)
    }

    init {
        // Injected at construction, so the router is found by tab name even on an instance that
        // was never attached (MainActivity.selectMainTab reads it from a fresh one).
        StroylandApp.appComponent.injectContainer(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onResume() {
        super.onResume()
        cicerone.navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        cicerone.navigatorHolder.removeNavigator()
        super.onPause()
    }

    /**
     * The shown screen handles back first; otherwise the tab goes back one screen, and on its root
     * screen the navigator closes the activity.
     */
    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(R.id.ftc_container)
        if (fragment is BackButtonListener && fragment.onBackPressed()) return true
        router.exit()
        return true
    }
}
