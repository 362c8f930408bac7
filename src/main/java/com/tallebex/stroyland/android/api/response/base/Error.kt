/*
 * Contract for responses carrying a ResponseError; AddAllBasketOrderResponseData implements it
 * alongside BaseSuccess.
 */
package com.tallebex.stroyland.android.api.response.base

interface Error {
    val error: ResponseError
}
