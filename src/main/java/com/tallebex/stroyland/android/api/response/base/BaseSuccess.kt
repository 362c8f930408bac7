/*
 * Single-flag contract letting callers read any implementing response's outcome uniformly.
 */
package com.tallebex.stroyland.android.api.response.base

interface BaseSuccess {
    val success: Boolean
}
