package com.tallebex.stroyland.android.ui.models.ui.filters

/**
 * Base class for filter models
 */
open class BaseFilter
