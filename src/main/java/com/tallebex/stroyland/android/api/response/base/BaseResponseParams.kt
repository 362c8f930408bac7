/*
 * Contract for wrappers exposing one response whose type implements BaseSuccess.
 */
package com.tallebex.stroyland.android.api.response.base

interface BaseResponseParams<T : BaseSuccess> {
    val response: T
}
