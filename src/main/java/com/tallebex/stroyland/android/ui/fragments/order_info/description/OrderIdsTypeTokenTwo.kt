package com.tallebex.stroyland.android.ui.fragments.order_info.description

import g.d.d.z.a

/**
 * Same fixed type argument as OrderIdsTypeToken.
 */
class OrderIdsTypeTokenTwo : a<List<Int>?>()
