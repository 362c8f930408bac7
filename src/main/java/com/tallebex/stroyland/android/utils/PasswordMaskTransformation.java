/*
 * Masks text in a password field. getTransformation wraps the source in MaskedSource, a live view
 * that reports the source's current length but returns '*' for every index. The shared factory
 * field creates new transformations. MaskFactory's public constructor takes a Kotlin
 * DefaultConstructorMarker and only calls the private one.
 */
package com.tallebex.stroyland.android.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class PasswordMaskTransformation extends PasswordTransformationMethod {

    public static final PasswordMaskTransformation.MaskFactory factory = new PasswordMaskTransformation.MaskFactory((kotlin.jvm.internal.DefaultConstructorMarker)null);

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source or view throws here, before any wrapping happens.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // No copy is made. Example: the source "abc" reads as "***", and typing a fourth character
        // makes it "****" without showing any text.
        return (CharSequence)(new PasswordMaskTransformation.MaskedSource(source));
    }

    public static final class MaskFactory {

        public final PasswordMaskTransformation create() {
            return new PasswordMaskTransformation();
        }

        private MaskFactory() {
        }

        public MaskFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    // Shows every character of the source as '*'
    private static final class MaskedSource implements CharSequence {

        private final CharSequence source;

        public char maskChar(int index) {
            return '*';
        }

        /**
         * Read from the wrapped source on every call, so the length follows edits made after
         * wrapping.
         */
        public int maskedLength() {
            return this.source.length();
        }

        @Override
        public final char charAt(int index) {
            return this.maskChar(index);
        }

        @Override
        public final int length() {
            return this.maskedLength();
        }

        @Override
        public CharSequence subSequence(int startIndex, int endIndex) {
            // Cuts the real source first and wraps the slice, so sub-ranges stay masked:
            // subSequence(1, 3) of "abcd" gives "**".
            return new PasswordMaskTransformation.MaskedSource(this.source.subSequence(startIndex, endIndex));
        }

        public MaskedSource(CharSequence mSource) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mSource, "mSource");
            this.source = mSource;
        }
    }
}
