/*
 * Collects styling spans for a TextView on a private copy of its text and writes them back only
 * when apply() is called. Each setter adds one span over start to end and returns the builder so
 * calls can be chained, ending in apply(). The short overloads go through the static $default
 * helpers, which fill in the arguments the caller left out.
 */
package com.tallebex.stroyland.android.ext;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tallebex.stroyland.android.R;
import com.tallebex.stroyland.android.utils.CustomTypefaceSpan;

public final class SpannableBuilder {
   private final TextView textView;
   /**
    * Copy of the view's text taken at construction; later changes to the TextView's text are not
    * seen here, and apply() overwrites them.
    */
   private final SpannableString spannable;

   // Default arguments selected by the mask bits: flag = 33 (SPAN_EXCLUSIVE_EXCLUSIVE), colorRes = R.color.blue
   public static SpannableBuilder setForegroundColor$default(SpannableBuilder builder, int start, int end, int flag, int colorRes, int mask, Object marker) {
      builder.setForegroundColor(start, end, (mask & 4) != 0 ? 33 : flag, (mask & 8) != 0 ? R.color.blue : colorRes);
      return builder;
   }

   // Default arguments selected by the mask bits: flag = 33 (SPAN_EXCLUSIVE_EXCLUSIVE)
   public static SpannableBuilder setRelativeSize$default(SpannableBuilder builder, int start, int end, float proportion, int flag, int mask, Object marker) {
      builder.setRelativeSize(start, end, proportion, (mask & 8) != 0 ? 33 : flag);
      return builder;
   }

   // Default arguments selected by the mask bits: font = R.font.helveticaneuecyr_black, flag = 33 (SPAN_EXCLUSIVE_EXCLUSIVE)
   public static SpannableBuilder setFont$default(SpannableBuilder builder, int start, int end, int font, int flag, int mask, Object marker) {
      builder.setFont(start, end, (mask & 4) != 0 ? R.font.helveticaneuecyr_black : font, (mask & 8) != 0 ? 33 : flag);
      return builder;
   }

   /**
    * colorRes is looked up through the view's resources with a null theme; setSpan throws
    * IndexOutOfBoundsException when start or end fall outside the text or end is before start.
    */
   public final SpannableBuilder setForegroundColor(int start, int end, int flag, int colorRes) {
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourcesCompat.getColor(this.textView.getResources(), colorRes, null));
      this.spannable.setSpan(colorSpan, start, end, flag);
      return this;
   }

   public final SpannableBuilder setRelativeSize(int start, int end, float proportion, int flag) {
      this.spannable.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
      return this;
   }

   public final SpannableBuilder setFont(int start, int end, int font, int flag) {
      // getFont loads the font resource synchronously from the view's context.
      Typeface typeface = ResourcesCompat.getFont(this.textView.getContext(), font);
      this.spannable.setSpan(new CustomTypefaceSpan("", typeface), start, end, flag);
      return this;
   }

   // The calls that leave out the defaulted arguments
   public final SpannableBuilder setForegroundColor(int start, int end) {
      // Mask 12 sets bits 4 and 8, so both the flag and the colour take their defaults and the
      // zeros passed here are discarded.
      return setForegroundColor$default(this, start, end, 0, 0, 12, null);
   }

   public final SpannableBuilder setRelativeSize(int start, int end, float proportion) {
      // Mask 8 defaults only the flag; the zero passed for it is ignored.
      return setRelativeSize$default(this, start, end, proportion, 0, 8, null);
   }

   public final SpannableBuilder setFont(int start, int end) {
      // Mask 12 defaults both the font and the flag; the zeros passed are placeholders the helper
      // discards.
      return setFont$default(this, start, end, 0, 0, 12, null);
   }

   public final void apply() {
      this.textView.setText(this.spannable);
   }

   public SpannableBuilder(TextView textView) {
      this.textView = textView;
      this.spannable = new SpannableString(this.textView.getText());
   }
}
