/*
 * Restyles a DialogFragment's window as a centred, transparent-backed dialog sized from the
 * hosting activity's screen width. It silently does nothing while the fragment, its dialog or the
 * dialog's window is null, so it only takes effect once the dialog exists.
 */
package com.tallebex.stroyland.android.ext;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tallebex.stroyland.android.utils.DisplayUtils;

public final class DialogExtensionsKt {
   public static final void styleDialog(DialogFragment dialogFragment) {
      if (dialogFragment != null) {
         Dialog dialog = dialogFragment.getDialog();
         if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
               return;
            }

            // Colour value 0 is fully transparent, so the window's own background no longer shows
            // around the dialog's content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Gravity.CENTER
            windowParams.gravity = 17;
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            FragmentActivity activity = dialogFragment.requireActivity();
            int screenWidth = WindowExtensionsKt.getScreenWidth(activity);
            DisplayUtils.DisplayHelper displayHelper = DisplayUtils.instance;
            // Leaves dpToPx(50) pixels of total margin; for example, on a 1080-pixel-wide screen
            // where dpToPx(50) returns 150, the dialog is 930 pixels wide.
            windowParams.width = screenWidth - displayHelper.dpToPx(50);
            windowParams.y = displayHelper.dpToPx(25);
            window.setAttributes(windowParams);
         }
      }

   }
}
