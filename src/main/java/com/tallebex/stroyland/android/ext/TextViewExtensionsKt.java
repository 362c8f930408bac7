/*
 * Starts span building on a TextView, optionally after replacing its text, and strips every span
 * from its text. editText sets the new text first so the builder copies that text. removeAllSpans
 * copies the text, removes each span found over its full length, and sets the plain copy back.
 */
package com.tallebex.stroyland.android.ext;

import android.text.SpannableString;
import android.widget.TextView;

public final class TextViewExtensionsKt {
   public static final SpannableBuilder createTextViewBuilder(TextView textView) {
      return new SpannableBuilder(textView);
   }

   public static final SpannableBuilder editText(TextView textView, String text) {
      textView.setText(text);
      return new SpannableBuilder(textView);
   }

   public static final void removeAllSpans(TextView textView) {
      SpannableString spannableString = new SpannableString(textView.getText());
      Object[] spans = spannableString.getSpans(0, textView.getText().length(), Object.class);

      for (Object span : spans) {
         spannableString.removeSpan(span);
      }

      textView.setText(spannableString);
   }
}
