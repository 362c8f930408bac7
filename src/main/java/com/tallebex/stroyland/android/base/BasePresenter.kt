package com.tallebex.stroyland.android.base

import com.tallebex.stroyland.android.mvp.BaseViewInterface

/**
 * The presenter base under the name the screens use; everything it has lives in
 * [com.tallebex.stroyland.android.mvp.BasePresenter].
 */
abstract class BasePresenter<V : BaseViewInterface?>(view: V?) :
    com.tallebex.stroyland.android.mvp.BasePresenter<V>(view)
