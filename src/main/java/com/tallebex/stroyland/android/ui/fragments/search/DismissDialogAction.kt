/*
 * Dismisses whatever dialog it is handed, for use as a dialog button's action.
 */
package com.tallebex.stroyland.android.ui.fragments.search

import com.tallebex.stroyland.android.views.CustomDialog

internal object DismissDialogAction : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
    }
}
