/*
 * Returns the width in pixels of the activity's window without system-bar insets, which the dialog
 * styling uses to size dialogs.
 */
package com.tallebex.stroyland.android.ext;

import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.fragment.app.FragmentActivity;

public final class WindowExtensionsKt {
   public static final int getScreenWidth(FragmentActivity activity) {
      int width;
      // API 30 and above read the current window metrics; older releases fall back to the metrics
      // of the default display.
      if (Build.VERSION.SDK_INT >= 30) {
         WindowManager windowManager = activity.getWindowManager();
         WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
         // Width without the system bars
         Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
         // For example, bounds 2340 wide in landscape with a 130-pixel navigation bar inset on the
         // right give 2210; insets that ignore visibility are subtracted even while the bars are
         // hidden.
         width = windowMetrics.getBounds().width() - insets.left - insets.right;
      } else {
         DisplayMetrics metrics = new DisplayMetrics();
         WindowManager windowManager = activity.getWindowManager();
         windowManager.getDefaultDisplay().getMetrics(metrics);
         width = metrics.widthPixels;
      }

      return width;
   }
}
