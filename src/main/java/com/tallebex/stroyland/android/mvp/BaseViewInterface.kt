/*
 * View contract with progress-dialog hooks that do nothing by default.
 */
package com.tallebex.stroyland.android.mvp

interface BaseViewInterface {
    fun showProgressDialog() {}
    fun hideProgressDialog() {}
}
