/*
 * Shows a club card screen with a toolbar back button and three tappable rows: two open a
 * confirmation dialog for dismissing the card, and one opens a problem report dialog. Confirming
 * the dismissal closes that dialog and opens a second dialog with the success message. The report
 * dialog copies typed text into the fragment's email and message fields, and the send button is
 * enabled only while both are non-empty. Toolbar and row listeners are wired once, on the first
 * initialization.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.card

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.Validator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.views.CustomDialog
import com.redmadrobot.inputmask.MaskedTextChangedListener

class ClubCardInfoFragment : BaseFragment() {
    /**
     * Not assigned anywhere in this class; injectValidationComponent hands the whole fragment to
     * the injector.
     */
    lateinit var validator: Validator

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    companion object {
        fun newInstance(): ClubCardInfoFragment {
            return ClubCardInfoFragment()
        }
    }

    /**
     * BaseFragment inflates this layout, and initialization looks up the toolbar and rows by id
     * inside it.
     */
    override fun layout(): Int {
        return R.layout.fragment_club_card_info
    }

    // Инициализация
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)

        // Later initializations only reapply the status bar mode, so toolBarBtnHolder is assigned
        // only here and reading it earlier throws UninitializedPropertyAccessException.
        if (isFirstInitialization) {
            // Uses this.view!! rather than the view parameter, so the fragment's root view must
            // already exist when this runs.
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(this.view!!.findViewById(R.id.toolbar))
            toolBarBtnHolder.setTitle(getString(R.string.attach_card))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener { baseActivity.onBackPressed() }

            // This row and secondDismissCardLayout both open the same confirmation dialog.
            this.view!!.findViewById<LinearLayout>(R.id.dismissCardLayout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    dismissCardShowDialog()
                }
            })

            this.view!!.findViewById<LinearLayout>(R.id.secondDismissCardLayout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    dismissCardShowDialog()
                }
            })

            this.view!!.findViewById<LinearLayout>(R.id.problemReportLayout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    problemReportShowDialog()
                }
            })
        }
    }

    private fun dismissCardShowDialog() {
        // Not cancelable, so the dialog closes only through one of its two buttons. The negative
        // button carries the dismiss action and the positive button only closes the dialog.
        val builder = CustomDialog.Builder(baseActivity)
        // Если диалог можно отменить или нет
        builder.setCancelable(false)
        // Иконка диалога
        builder.setIconResId(R.drawable.ic_card)
        // Заголовок диалога
        builder.setTitleResId(R.string.dismiss_card)
        // Сообщение диалога
        builder.setMessageText(getString(R.string.dialog_club_card_dismiss_text, "\u211623423123122"))
        // Установка кнопки и ее обработчика
        builder.setNegativeButton(R.string.dismiss) { dialog ->
            // Закрытие диалога
            dialog.dismiss()
            // Runs after the confirmation dialog is dismissed, so the success dialog is never
            // stacked on top of it.
            successDismissCardShowDialog()
        }

        // Установка кнопки отмены и ее обработчика
        builder.setPositiveButton(R.string.cancel) { dialog ->
            dialog.dismiss()
        }
        builder.show()

    }

    private fun problemReportShowDialog() {
        val dialog = Dialog(baseActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_club_card_problem)
        dialog.setCancelable(false)


        // Copies the window's current attributes and widens only width and height, so the other
        // attributes stay as they are. These params are applied only after show() at the end of
        // this method.
        val params = WindowManager.LayoutParams()
        val window = dialog.window
        params.copyFrom(window!!.attributes)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Маска ввода в формате телефонного номера
        MaskedTextChangedListener.installOn(dialog.findViewById<EditText>(R.id.email_edittext), "8 ([000]) [000]-[00]-[00]", object : MaskedTextChangedListener.ValueListener {
            // Does nothing with the mask values. The email field is filled by the TextWatcher
            // below, which sees the field's masked text.
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedText: String) {

            }
        })

        dialog.findViewById<EditText>(R.id.email_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each change overwrites email with the whole current text and then recomputes the
            // send button state from both fields.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                email = s.toString()
                dialog.findViewById<Button>(R.id.send_report_button).isEnabled = isReportButtonAvailable()
            }

        })
        dialog.findViewById<EditText>(R.id.message_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Same as the email watcher, but for message. Typing into only one field leaves the
            // button disabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                message = s.toString()
                dialog.findViewById<Button>(R.id.send_report_button).isEnabled = isReportButtonAvailable()
            }

        })
        dialog.findViewById<ImageView>(R.id.close_imageview).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                dialog.dismiss()
            }
        })

        // Like the close icon, this only dismisses the dialog. isEnabled is set only from text
        // changes, so before any typing the button keeps the state the layout gives it.
        dialog.findViewById<Button>(R.id.send_report_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                dialog.dismiss()
            }
        })

        dialog.show()
        dialog.window!!.attributes = params
    }

    var phone = ""
    /**
     * Shared between the report dialog's watchers and isReportButtonAvailable. Nothing here clears
     * them, so values persist after the dialog closes.
     */
    var email = ""
    var message = ""

    /**
     * For example, email "8 (9" and message "" give false, and adding one character to message
     * turns the result true.
     */
    fun isReportButtonAvailable(): Boolean {
        return email.length > 0 && message.length > 0
    }

    /**
     * Cancelable, with a single OK button that only closes the dialog.
     */
    private fun successDismissCardShowDialog() {
        val builder = CustomDialog.Builder(baseActivity)
        // Если диалог можно отменить или нет
        builder.setCancelable(true)
        // Иконка диалога
        builder.setIconResId(R.drawable.ic_card)
        // Заголовок диалога
        builder.setTitleResId(R.string.card_was_dismiss)
        // Сообщение диалога
        builder.setMessageResId(R.string.dialog_club_card_success_dismiss_text)
        // Установка кнопки и ее обработчика
        builder.setNegativeButton(R.string.ok) { dialog ->
            dialog.dismiss()
        }

        builder.show()

    }

    /**
     * Passes this fragment to the injector through its club card specific method.
     */
    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectClubCardInfoFragment(this)
    }
}
