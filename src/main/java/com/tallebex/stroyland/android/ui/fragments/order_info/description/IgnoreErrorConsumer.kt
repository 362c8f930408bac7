package com.tallebex.stroyland.android.ui.fragments.order_info.description

import z.h.b

/**
 * Drops every error, including null, without reporting it.
 */
internal object IgnoreErrorConsumer : b<Throwable> {
    override fun a(error: Throwable?) = Unit
}
