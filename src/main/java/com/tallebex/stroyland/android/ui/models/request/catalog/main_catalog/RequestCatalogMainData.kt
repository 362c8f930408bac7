/*
 * Holds one BaseParams typed Any, which Gson writes under the JSON key request_main_menu.
 */
package com.tallebex.stroyland.android.ui.models.request.catalog.main_catalog

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestCatalogMainData(@SerializedName("request_main_menu") var request_main_menu: BaseParams<Any> = BaseParams())
