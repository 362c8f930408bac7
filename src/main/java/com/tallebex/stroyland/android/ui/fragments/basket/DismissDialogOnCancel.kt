/*
 * Stateless singleton function that dismisses the CustomDialog passed to it.
 */
package com.tallebex.stroyland.android.ui.fragments.basket

import com.tallebex.stroyland.android.views.CustomDialog

object DismissDialogOnCancel : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) = dialog.dismiss()
}
