/*
 * Sets up a form screen. Every initialization resets the status bar and hides the bottom bar. Only
 * the first initialization wraps the toolbar in ToolBarRightLeftBtnHolder, enables its left button
 * and fills the field texts from HTML strings. Both exits hide the keyboard first: the toolbar
 * button defers to the activity's back handling, while onBackPressed asks the parent fragment's
 * router to exit.
 */
package com.tallebex.stroyland.android.ui.fragments.write

import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder

class WriteFragment : BaseFragment(), BackButtonListener {

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // Runs on every initialization, not just the first, so coming back to this screen applies
        // the status bar and bottom bar settings again.
        baseActivity.setTransparentStatusBar(false, true)

        (baseActivity as? ActivityBottomBarInterface)?.showBottomBar(false)

        // Later initializations skip this block, so the holder, title, listener and field texts
        // are set only once.
        if (isFirstInitialization) {
            val vToolBarTopRightLeftBtn = this.view!!.findViewById<View>(R.id.toolbar)

            toolBarBtnHolder = ToolBarRightLeftBtnHolder(vToolBarTopRightLeftBtn)

            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.market_write_screen_title))

            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                hideKeyboard()
                baseActivity.onBackPressed()
            }


            val etName = this.view!!.findViewById<EditText>(R.id.name_edit_text)
            // Each text goes through Html.fromHtml, so markup inside the string resource is shown
            // styled instead of as raw tags.
            etName.hint = Html.fromHtml(getString(R.string.your_name_red_dot))

            val etEmail = this.view!!.findViewById<EditText>(R.id.email_edit_text)
            etEmail.hint = Html.fromHtml(getString(R.string.your_email_red_dot))

            val etComment = this.view!!.findViewById<EditText>(R.id.comment_edit_text)
            etComment.hint = Html.fromHtml(getString(R.string.your_comment_red_dot))

            val etTypeComment = this.view!!.findViewById<TextView>(R.id.communication_textview)
            etTypeComment.text = Html.fromHtml(getString(R.string.type_communication_red_dot))

            val etThemeQuestion = this.view!!.findViewById<TextView>(R.id.theme_textview)
            etThemeQuestion.text = Html.fromHtml(getString(R.string.theme_question_red_dot))
        }
    }

    override fun layout(): Int = R.layout.fragment_write

    /**
     * The parent fragment must implement RouterProvider, because the cast below is not a safe
     * cast. Returning true reports the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    companion object {
        fun newInstance() = WriteFragment()
    }
}
