/*
 * Checks a password entered in a fragment and reports the first failure through a callback and the
 * edit field's error flag. The checks run in a fixed order: empty first, then the
 * allowed-character pattern from UiUtils, then a minimum of six characters. Each rejected input
 * therefore gets exactly one message. Only a password that passes all three checks returns true,
 * and on success neither the callback nor setError is called.
 */
package com.tallebex.stroyland.android.utils;

import androidx.fragment.app.Fragment;

import com.tallebex.stroyland.android.R;
import com.tallebex.stroyland.android.views.CustomEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordValidator {

    public static final boolean isValidPassword(Fragment $this$checkPassword, String password,
                                                Function1<? super String, Unit> showError, CustomEditText textInputLayout) {
        Intrinsics.checkNotNullParameter($this$checkPassword, "$this$checkPassword");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(showError, "showError");
        Intrinsics.checkNotNullParameter(textInputLayout, "textInputLayout");
        String message;
        if (password.length() == 0) {
            message = $this$checkPassword.getString(R.string.error_empty_field);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_empty_field)");
            showError.invoke(message);
            textInputLayout.setError(true);
            return false;
        } else if (!UiUtils.createAllowedCharsRegex().matches(password)) {
            message = $this$checkPassword.getString(R.string.error_password_cyrillic);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_password_cyrillic)");
            showError.invoke(message);
            textInputLayout.setError(true);
            return false;
        } else if (password.length() < 6) {
            message = $this$checkPassword.getString(R.string.error_minimum_six_sumbols);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_minimum_six_sumbols)");
            showError.invoke(message);
            textInputLayout.setError(true);
            return false;
        } else {
            return true;
        }
    }

}
