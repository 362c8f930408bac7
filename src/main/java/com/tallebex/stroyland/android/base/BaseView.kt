package com.tallebex.stroyland.android.base

import com.tallebex.stroyland.android.mvp.BaseViewInterface

/**
 * The progress-dialog contract that BaseActivity and BaseFragment fulfil.
 */
typealias BaseView = BaseViewInterface
