/*
 * Builds and shows two confirmation dialogs for a club card: one asks to bind the user's phone
 * number to the loyalty card, for the profile or for an order, and the other asks to unbind a
 * card. Both take the context through a WeakReference and read it at once. They report the user's
 * choice only through the lambdas passed in, and each button closes the dialog before it runs its
 * callback. The binding prompt text is built from the phone number stored in PaperCache user data.
 */
package com.tallebex.stroyland.android.utils

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.CustomDialog

import java.lang.ref.WeakReference

object ClubCardDialog {

    /**
     * Вызов окна для добавления клубной карты к аккаунту
     * @param isMember участвует ли номер в программе лояльности
     * @param forProfile определяет, нужен ли для профиля
     */
    fun showClubCardDialog(isMember: Boolean, forProfile: Boolean, context: WeakReference<Context>, onPositiveClick: () -> Unit, onNegativeClick: () -> Unit = {}) {
        // Throws if the referenced context has already been cleared.
        val ctx = context.get()!!
        // Создание окна
        val dialog = Dialog(ctx, R.style.DatePickerDialogTheme)
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_club_card)
        // A touch outside does not close the dialog, but the back key is not restricted here.
        dialog.setCanceledOnTouchOutside(false)

        // Установка высоты и ширины для окна
        val screenWidth = ViewGroup.LayoutParams.MATCH_PARENT
        val params = WindowManager.LayoutParams()
        // Copies the current window attributes so that only the width and height set below change.
        params.copyFrom(dialog.window!!.attributes)

        params.width = screenWidth
        // Высота подстроится под контент
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Установка текста
        var title = ""
        // forProfile chooses the profile wording, otherwise the order wording is used; isMember
        // then chooses between bind and register-and-bind.
        if (forProfile) title = buildBindPrompt(isMember)
        else title = buildBindOrderPrompt(isMember)

        dialog.findViewById<TextView>(R.id.club_card_dialog_title).text = title

        // Нажатие на продолжить
        dialog.findViewById<Button>(R.id.club_card_accept_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                // Dismissing first means the dialog is already closed when the callback runs.
                dialog.dismiss()
                onPositiveClick()
            }

        })

        // Нажатие на отмену
        dialog.findViewById<Button>(R.id.club_card_cancel_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                dialog.dismiss()
                onNegativeClick()
            }

        })

        dialog.show()
        // The sized params are applied after show(), to the window that is now displayed.
        dialog.window!!.attributes = params
    }

    /**
     * Вызов окна для отвязки клубной карты от аккаунта
     */
    fun showDismissCardDialog(context: WeakReference<Context>, cardNumber: String?, onPositiveClick: () -> Unit) {
        val s: Spanned
        val ctx = context.get()!!
        // With a number, the placeholder in the message gets for example "№1234 ?"; a null or
        // empty number fills it with an empty string.
        if (!cardNumber.isNullOrEmpty()) {
            val clubCard = "№$cardNumber ?"
            s = Html.fromHtml(ctx.getString(R.string.dialog_club_card_dismiss_text, clubCard))
        } else s = Html.fromHtml(ctx.getString(R.string.dialog_club_card_dismiss_text, ""))

        // The negative button carries the unbind label and runs onPositiveClick, while the
        // positive button, labelled cancel, only closes the dialog.
        val dialog = CustomDialog.Builder(ctx)
            .setCancelable(true)
            .setIconResId(R.drawable.ic_card)
            .setTitleResId(R.string.dismiss_card)
            .setMessageText(s)
            .setNegativeButton(R.string.dismiss) {
                it.dismiss()
                onPositiveClick()
            }
            .setPositiveButton(R.string.cancel) {
                it.dismiss()
            }
        dialog.show()
    }

    /**
     * Reads the phone number from cached user data each time the text is built.
     */
    private fun buildBindPrompt(isMember: Boolean): String {
        return if (isMember) "Номер ${PaperCache.instance.getUserData().phone} участвует в программе лояльности, хотите привязать его?"
        else "Номер ${PaperCache.instance.getUserData().phone} еще не участвует в программе лояльности, хотите зарегистрироваться в программе лояльности и привязать его?"
    }

    private fun buildBindOrderPrompt(isMember: Boolean): String {
        return if (isMember) "Номер ${PaperCache.instance.getUserData().phone} участвует в программе лояльности, хотите привязать его к заказу?"
        else "Номер ${PaperCache.instance.getUserData().phone} еще не участвует в программе лояльности, хотите зарегистрироваться в программе лояльности и привязать его к заказу?"
    }
}
