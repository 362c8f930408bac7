package com.tallebex.stroyland.android.utils

/**
 * The basket row kinds under their short name; the same enum as AppConstants.BasketRowType.
 */
typealias BasketRowType = AppConstants.BasketRowType
