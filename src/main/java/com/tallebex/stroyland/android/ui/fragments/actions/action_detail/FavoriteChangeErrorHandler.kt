/*
 * Error callback for the favorite change stream; it discards each error.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import rx.functions.Action1

internal object FavoriteChangeErrorHandler: Action1<Throwable> {
    override fun call(error: Throwable?) {}
}
