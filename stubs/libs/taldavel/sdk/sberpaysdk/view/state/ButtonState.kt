// Stand-in for the Sber Pay SDK's button state (taldavel.sdk.sberpaysdk.view.state), which the tree lacks:
// only what SberButton calls. It keeps the last measured size and whether the default colours are used.
package taldavel.sdk.sberpaysdk.view.state

class ButtonState {
    var width: Int = 0
        private set
    var height: Int = 0
        private set
    var isDefault: Boolean = true
        private set

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setDefault(isDefault: Boolean) {
        this.isDefault = isDefault
    }
}
