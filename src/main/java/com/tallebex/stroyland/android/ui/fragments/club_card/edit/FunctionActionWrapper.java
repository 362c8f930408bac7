package com.tallebex.stroyland.android.ui.fragments.club_card.edit;

import kotlin.h0.c.Function0;
import kotlin.h0.d.Intrinsics;

// Adapts a Kotlin no-argument function to an Rx action.
final class FunctionActionWrapper implements i.c.b0.a {
  private final Function0 function;

  FunctionActionWrapper(Function0 function) {
    this.function = function;
  }

  /**
   * The function's result goes to Intrinsics.e with the label "invoke(...)". run itself returns
   * nothing.
   */
  @Override
  public final void run() {
    Intrinsics.e(this.function.invoke(), "invoke(...)");
  }
}
