package com.tallebex.stroyland.android.ui.adapters.common

/**
 * Marks the holder of the error row at the end of a paged list.
 */
interface BaseErrorAdapter
