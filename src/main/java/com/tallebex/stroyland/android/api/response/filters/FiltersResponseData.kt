package com.tallebex.stroyland.android.api.response.filters

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import g.d.d.x.c

/**
 * Exposes success and error through BaseSuccess and Error, with success false and an empty error
 * unless set.
 */
data class FiltersResponseData(
    @c("data") val data: FiltersResponseRows = FiltersResponseRows(),
    @c("success") override val success: Boolean = false,
    @c("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
