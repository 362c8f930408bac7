package com.tallebex.stroyland.android.views.dialog

import android.content.Context
import com.tallebex.stroyland.android.views.CustomDialog

/**
 * CustomDialog.Builder under the name OrderDetailFragment uses, with the title and message
 * setters in the short form it calls.
 */
class CustomDialogBuilder(context: Context) : CustomDialog.Builder(context) {

    fun setTitle(titleResId: Int): CustomDialog.Builder = setTitleResId(titleResId)

    fun setMessage(message: CharSequence): CustomDialog.Builder = setMessageText(message)
}
