package com.tallebex.stroyland.android.ui.fragments.club_card.edit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

// Adapts a Kotlin one-argument function to an Rx consumer.
final class FunctionConsumerWrapper implements io.reactivex.functions.Consumer {
  private final Function1 function;

  FunctionConsumerWrapper(Function1 function) {
    this.function = function;
  }

  /**
   * The value is passed on unchanged. The result goes to Intrinsics.checkNotNullExpressionValue labelled "invoke(...)" and
   * is then dropped.
   */
  @Override
  public final void accept(Object value) {
    Intrinsics.checkNotNullExpressionValue(this.function.invoke(value), "invoke(...)");
  }
}
