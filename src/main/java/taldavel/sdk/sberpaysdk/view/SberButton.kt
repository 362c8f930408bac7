/*
 * Builds a rounded-rectangle pay button whose look comes from the SberButton XML attributes.
 * Construction inflates the layout, reads the attributes once, then sets the background and text
 * style. Each measure pass picks the logo size from the button height, tints the logo and puts it
 * after the text. It then sets the final measured size. The styled attributes stay in a field from
 * construction until every later measure pass, and width, height and the default-look flag are
 * passed to buttonState as each is worked out.
 */
package taldavel.sdk.sberpaysdk.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import taldavel.sdk.res.color
import taldavel.sdk.res.dimen
import taldavel.sdk.res.drawable
import taldavel.sdk.res.id
import taldavel.sdk.res.layout
import taldavel.sdk.res.styleable
import taldavel.sdk.sberpaysdk.view.state.ButtonState
import kotlin.math.max

/**
 * View class that realizes button for paying with SBER.
 * <p>
 * This button represents view that can gives information for user to understand what button is for.
 * */
class SberButton : FrameLayout {

    /**
     * Gets the computed width and height on each measure and whether the default look is used.
     */
    private val buttonState: ButtonState = ButtonState()
    /**
     * Nullable because findViewById may find no match, so every use is null-safe.
     */
    private var textView: TextView? = null
    /**
     * Set in initView, which both constructors run, so it is ready before onMeasure reads
     * buttonType from it.
     */
    private lateinit var mStyleAttributes: TypedArray

    /**
     * Constructs a view from the given attributes.
     *
     * @param context          a [Context] for reusing application up info about resources
     * @param attributeSet the source of parameters for build view
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * Also sets the text size to match the logo band, and sets this view's measured size.
     */
    private fun createLogo(styleAttributes: TypedArray, height: Int): Drawable {
        val minHeightLimit = resources.getDimensionPixelSize(dimen.MIN_HEIGHT_LIMIT)
        val middleHeightLimit = resources.getDimensionPixelSize(dimen.MIDDLE_HEIGHT_LIMIT)
        var textSize: Float = resources.getDimension(dimen.SMALL_TEXT_SIZE)
        // Heights below MIN_HEIGHT_LIMIT get the small logo, heights from that limit up to but not
        // including MIDDLE_HEIGHT_LIMIT get the middle one, and heights from MIDDLE_HEIGHT_LIMIT
        // up get the big one.
        val logoDrawable: Drawable? = when {
            height < minHeightLimit -> {
                textSize = resources.getDimension(dimen.SMALL_TEXT_SIZE)
                AppCompatResources.getDrawable(context, drawable.logo_small)
            }
            minHeightLimit <= height && middleHeightLimit > height -> {
                textSize = resources.getDimension(dimen.MIDDLE_TEXT_SIZE)
                AppCompatResources.getDrawable(context, drawable.logo_middle)
            }
            else -> {
                textSize = resources.getDimension(dimen.BIG_TEXT_SIZE)
                AppCompatResources.getDrawable(context, drawable.logo_big)
            }
        }
        val logoColorState =
            styleAttributes.getInt(styleable.SberButton_buttonType, ButtonType.DEFAULT.buttonType)
        val logoColor = when {
            logoColorState == ButtonType.WHITE_COLOR.buttonType -> {
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // drawables loaded from the same resource.
                logoDrawable!!.mutate()
                ContextCompat.getColor(context, color.colorPrimary)

            }
            else -> {
                logoDrawable!!.mutate()
                Color.WHITE
            }
        }
        DrawableCompat.setTint(logoDrawable!!, logoColor)
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // Replaces the size from super.onMeasure, widened to fit the text plus the logo.
        setMeasuredDimension(computeWidth(logoDrawable.intrinsicWidth), height)
        return logoDrawable
    }

    /**
     * Width is the larger of the current measured width and text width plus twice the logo width.
     * For example, measured 200, text 150 and logo 40 give max(200, 230) = 230. The text width
     * comes from the measure pass that has just run.
     */
    private fun computeWidth(logoWidth: Int): Int {
        val textViewWidth = if (textView != null) {
            textView!!.measuredWidth
        } else {
            0
        }
        val width = max(measuredWidth, textViewWidth + logoWidth * 2)
        // save current button width to state
        buttonState.setWidth(width)
        return width

    }

    /**
     * Radius defaults to 0, giving square corners. WHITE_COLOR gets a white fill and a stroke,
     * while any other value gets a colorPrimary fill.
     */
    private fun applyBackground(styleAttributes: TypedArray) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = styleAttributes
            .getDimension(styleable.SberButton_cornerRadius, 0f)

        val buttonColorState =
            styleAttributes.getInt(styleable.SberButton_buttonType, ButtonType.DEFAULT.buttonType)
        if (buttonColorState == ButtonType.WHITE_COLOR.buttonType) {
            gradientDrawable.setColor(Color.WHITE)
            val strokeColor = styleAttributes
                .getColor(styleable.SberButton_strokeColor, ContextCompat.getColor(context, color.colorLighter))
            // Stroke width is in pixels, and its color falls back to colorLighter when strokeColor
            // is unset.
            gradientDrawable.setStroke(3, strokeColor)
            buttonState.setDefault(false)
        } else {
            gradientDrawable.setColor(ContextCompat.getColor(context, color.colorPrimary))
            buttonState.setDefault(true)
        }
        background = gradientDrawable
    }

    /**
     * The relative end slot puts the logo after the text, which is the left side in right-to-left
     * layouts.
     */
    private fun applyContentLayout(styleAttributes: TypedArray, height: Int) {
        val logo: Drawable = createLogo(styleAttributes, height)
        textView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, logo, null)
        textView?.compoundDrawablePadding = resources.getDimensionPixelSize(dimen.DRAWABLE_PADDING_SIZE)
    }

    /**
     * Text color contrasts with the fill set in applyBackground, black on white and white on
     * colorPrimary.
     */
    private fun applyTextStyle(styleAttributes: TypedArray) {
        textView?.typeface =
            Typeface.createFromAsset(context.assets, "fonts/Roboto-Regular.ttf")
        textView?.text = resources.getString(ButtonLabel.PAY.resID)

        val buttonColorState =
            styleAttributes.getInt(styleable.SberButton_buttonType, ButtonType.DEFAULT.buttonType)
        if (buttonColorState == ButtonType.WHITE_COLOR.buttonType) {
            textView?.setTextColor(Color.BLACK)
        } else {
            textView?.setTextColor(Color.WHITE)
        }
        textView?.isAllCaps = false
    }

    /**
     * Inflating with this as root adds the layout's views as children of this FrameLayout. With no
     * default style, only the XML attributes and the theme apply.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(layout.sber_button, this)
        textView = findViewById(taldavel.sdk.res.id.paySberBtnTextView)
        mStyleAttributes =
            context.obtainStyledAttributes(attrs, styleable.SberButton, 0, 0)
        applyBackground(mStyleAttributes)
        applyTextStyle(mStyleAttributes)
    }

    /**
     * Raises the height to at least MIN_BUTTON_HEIGHT, so a measured 30 becomes 48 if the minimum
     * is 48.
     */
    private fun getCorrectHeight(): Int {
        val minButtonHeight = resources.getDimensionPixelSize(dimen.MIN_BUTTON_HEIGHT)
        val correctHeight = max(measuredHeight, minButtonHeight)
        buttonState.setHeight(correctHeight)
        return correctHeight
    }

    /**
     * super.onMeasure must run first, because getCorrectHeight and computeWidth read the sizes it
     * measures. applyContentLayout then ends in setMeasuredDimension, as onMeasure requires.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        applyContentLayout(mStyleAttributes, getCorrectHeight())
    }


}
