/*
 * Lists the button's two looks by their XML attribute values.
 */
package taldavel.sdk.sberpaysdk.view

enum class ButtonType(val buttonType: Int) {
    DEFAULT(0),
    WHITE_COLOR(1)
}
