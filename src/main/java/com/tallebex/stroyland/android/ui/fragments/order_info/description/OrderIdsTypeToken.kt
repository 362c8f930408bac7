package com.tallebex.stroyland.android.ui.fragments.order_info.description

import g.d.d.z.a

/**
 * The subclass keeps List<Int>? recorded as its supertype's type argument, which erasure would
 * drop from a plain instance.
 */
class OrderIdsTypeToken : a<List<Int>?>()
