/*
 * Function object that dismisses whatever CustomDialog it is invoked with, wherever a
 * (CustomDialog) -> Unit callback is accepted.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import com.tallebex.stroyland.android.views.CustomDialog

internal object DismissDialogAction : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
    }
}
