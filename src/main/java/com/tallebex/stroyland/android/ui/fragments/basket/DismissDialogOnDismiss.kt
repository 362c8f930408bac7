/*
 * Singleton dialog callback whose only effect is dismissing the given CustomDialog.
 */
package com.tallebex.stroyland.android.ui.fragments.basket

import com.tallebex.stroyland.android.views.CustomDialog

object DismissDialogOnDismiss  : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) = dialog.dismiss()
}
