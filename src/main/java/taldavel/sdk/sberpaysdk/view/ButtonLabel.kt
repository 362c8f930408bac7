/*
 * Binds the pay button's label to its string resource.
 */
package taldavel.sdk.sberpaysdk.view

import taldavel.sdk.res.string

enum class ButtonLabel(val textType: Int, val resID: Int) {
    PAY(0, string.pay)
}
