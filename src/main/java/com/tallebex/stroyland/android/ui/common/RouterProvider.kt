package com.tallebex.stroyland.android.ui.common

import y.a.a.f_2

interface RouterProvider {
    val router: f_2
}
