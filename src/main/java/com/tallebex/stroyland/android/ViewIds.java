package com.tallebex.stroyland.android;

/**
 * The view ids the code reads as ViewIds.x: the same ids as R.id, which it inherits.
 */
public final class ViewIds extends R.id {
    private ViewIds() {}
}
