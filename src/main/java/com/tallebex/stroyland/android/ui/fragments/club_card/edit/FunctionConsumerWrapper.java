package com.tallebex.stroyland.android.ui.fragments.club_card.edit;

import kotlin.h0.c.Function1;

import kotlin.h0.d.Intrinsics;

// Adapts a Kotlin one-argument function to an Rx consumer.
final class FunctionConsumerWrapper implements i.c.b0.c {
  private final Function1 function;

  FunctionConsumerWrapper(Function1 function) {
    this.function = function;
  }

  /**
   * The value is passed on unchanged. The result goes to Intrinsics.e labelled "invoke(...)" and
   * is then dropped.
   */
  @Override
  public final void accept(Object value) {
    Intrinsics.e(this.function.invoke(value), "invoke(...)");
  }
}
