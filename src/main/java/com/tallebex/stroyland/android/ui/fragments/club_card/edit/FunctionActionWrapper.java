package com.tallebex.stroyland.android.ui.fragments.club_card.edit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Adapts a Kotlin no-argument function to an Rx action.
final class FunctionActionWrapper implements io.reactivex.functions.Action {
  private final Function0 function;

  FunctionActionWrapper(Function0 function) {
    this.function = function;
  }

  /**
   * The function's result goes to Intrinsics.checkNotNullExpressionValue with the label "invoke(...)". run itself returns
   * nothing.
   */
  @Override
  public final void run() {
    Intrinsics.checkNotNullExpressionValue(this.function.invoke(), "invoke(...)");
  }
}
