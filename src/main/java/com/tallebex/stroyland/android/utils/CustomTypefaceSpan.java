/*
 * Applies a given Typeface to a text span for both drawing and measuring, so the measured width
 * and the drawn text agree. Both overrides pass the paint to a shared StyleApplier. The applier
 * sets the new typeface and adds fake bold or a skew when the paint's previous typeface had a
 * style the new one lacks. With a null typeface the paint is left as it was.
 */
package com.tallebex.stroyland.android.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomTypefaceSpan extends TypefaceSpan {

    public static final CustomTypefaceSpan.StyleApplier styleApplier;

    static {
        styleApplier = new CustomTypefaceSpan.StyleApplier(null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        Typeface typeface = this.typeface;
        if (typeface != null) CustomTypefaceSpan.StyleApplier.applyTo(CustomTypefaceSpan.styleApplier, (Paint) ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Typeface typeface = this.typeface;
        if (typeface != null) CustomTypefaceSpan.StyleApplier.applyTo(CustomTypefaceSpan.styleApplier, (Paint) paint, typeface);
    }

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        this.typeface = type;
    }

    private final Typeface typeface;

    public static final class StyleApplier {

        // Fakes bold/italic when the new typeface lacks a style the paint's current one had
        private final void synthesizeStyle(Paint paint, Typeface typeface) {
            Typeface oldTypeface = paint.getTypeface();
            int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
            // These are the style bits the old typeface had and the new one lacks. For example, an
            // old BOLD_ITALIC (3) and a new NORMAL (0) give 3, so both fake bold and the italic
            // skew are applied.
            int need = oldStyle & ~typeface.getStyle();
            if ((need & 1) != 0) paint.setFakeBoldText(true);

            // A negative horizontal skew slants the glyphs to the right, imitating italic.
            if ((need & 2) != 0) paint.setTextSkewX(-0.25F);

            paint.setTypeface(typeface);
        }


        public static final void applyTo(CustomTypefaceSpan.StyleApplier $this, Paint paint, Typeface typeface) {
            $this.synthesizeStyle(paint, typeface);
        }

        private StyleApplier() {
        }

        public StyleApplier(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
