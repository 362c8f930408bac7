/*
 * Persists login state, identifiers, settings and cached app lists in the Paper key-value store,
 * under one constant key per value. Plain strings and booleans are written to Paper directly. User
 * data and lists are first serialised to JSON with Gson and stored as strings, then parsed back
 * with a TypeToken for the exact generic type. Every setter and getter swallows storage and parse
 * errors, so callers always get a value back: an empty string, false, an empty collection or a
 * default object. clearAll is the only call that removes entries.
 */
package com.tallebex.stroyland.android.utils.paper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.api.response.authorization.user_data.UserData
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import io.paperdb.Paper
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Queue

/**
 * All members live in the companion object, so callers use them statically and there is no
 * instance state; Paper's default book is the only shared store.
 */
class PaperIO {

    companion object {

        /**
         * Keys for plain values stored directly by Paper; renaming one would orphan any data
         * already saved under the old key.
         */
        private const val IS_AUTHORIZATION = "IS_AUTHORIZATION"
        private const val BEARER_TOKEN = "BEARER_TOKEN"

        private const val REFRESH_TOKEN = "REFRESH_TOKEN"
        private const val CLIENT_ID = "CLIENT_ID"
        private const val DEVICE_ID = "DEVICE_ID"
        private const val BASE_URL = "BASE_URL"
        private const val SELECTED_LOCATION = "SELECTED_LOCATION"
        private const val IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH"
        private const val USER_INFO = "USER_INFO"

        /**
         * Keys for collections that are stored as Gson JSON strings rather than as Paper objects.
         */
        private const val SEARCH = "SEARCH"
        private const val SCANNER = "SCANNER"
        private const val COMPARE_ORDERS = "COMPARE_ORDERS"
        private const val CATEGORIES = "CATEGORIES"

        /**
         * These two, along with USER_INFO, are the keys clearAll deletes.
         */
        private const val BASKET_ORDERS = "BASKET_ORDERS"
        private const val FAVORITE_ORDERS = "FAVORITE_ORDERS"

        /**
         * Write failures are ignored, so a caller cannot tell whether the token was saved.
         */
        fun setBearerToken(token: String) {
            try {
                Paper.book().write(BEARER_TOKEN, token)
            } catch (e: Exception) {

            }
        }

        /**
         * Returns an empty string both when the key was never written and when the read throws, so
         * "" means "no token" either way.
         */
        fun getBearerToken(): String {
            return try {
                Paper.book().read<String>(BEARER_TOKEN) ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        fun setRefreshToken(token: String) {
            try {
                Paper.book().write(REFRESH_TOKEN, token)
            } catch (e: Exception) {

            }
        }

        fun getRefreshToken(): String {
            return try {
                Paper.book().read<String>(REFRESH_TOKEN) ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        fun saveClientId(token: String) {
            try {
                Paper.book().write(CLIENT_ID, token)
            } catch (e: Exception) {

            }
        }

        fun getClientId(): String {
            return try {
                Paper.book().read<String>(CLIENT_ID) ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        fun saveDeviceId(token: String) {
            try {
                Paper.book().write(DEVICE_ID, token)
            } catch (e: Exception) {

            }
        }

        fun getDeviceId(): String {
            return try {
                Paper.book().read<String>(DEVICE_ID) ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        fun saveNewBaseURL(url: String) {
            try {
                Paper.book().write(BASE_URL, url)
            } catch (e: Exception) {
            }
        }

        /**
         * The storage read stays untyped here and Kotlin infers String from the return type.
         */
        fun getNewBaseURL(): String {
            return try {
                // A missing key yields the built-in default address, but a failed read yields an
                // empty string, so callers can receive either.
                Paper.book().read(BASE_URL) ?: "https://store.example"
            } catch (e: Exception) {
                ""
            }
        }

        fun saveSelectedLocation(name: String) {
            try {
                Paper.book().write(SELECTED_LOCATION, name)
            } catch (e: Exception) {

            }
        }

        fun getSelectedLocation(): String {
            return try {
                Paper.book().read<String>(SELECTED_LOCATION) ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * The parameter defaults to true, so a bare call marks the user as authorised; pass false
         * to unset it.
         */
        fun saveIsAuthorization(flag: Boolean = true) {
            try {
                Paper.book().write(IS_AUTHORIZATION, flag)
            } catch (e: Exception) {

            }
        }

        fun isAuthorization(): Boolean {
            return try {
                Paper.book().read<Boolean>(IS_AUTHORIZATION) ?: false
            } catch (e: Exception) {

                false
            }
        }

        /**
         * The parameter defaults to false, so a bare call records that the first launch has
         * already happened.
         */
        fun saveFirstLaunch(flag: Boolean = false) {
            try {
                Paper.book().write(IS_FIRST_LAUNCH, flag)
            } catch (e: Exception) {

            }
        }

        /**
         * A key that was never written counts as a first launch and returns true.
         */
        fun isFirstLaunch(): Boolean {
            return try {
                Paper.book().read<Boolean>(IS_FIRST_LAUNCH) ?: true
            } catch (e: Exception) {

                // A read error returns false, the opposite of the missing-key case, so a broken
                // store is treated as a later launch.
                false
            }
        }

        /**
         * UserData is stored as a JSON string, so its field names must stay compatible with Gson
         * for getUserInfo to parse old data.
         */
        fun saveUserInfo(userData: UserData) {
            try {
                val json = Gson().toJson(userData)
                Paper.book().write(USER_INFO, json)
            } catch (e: Exception) {

            }
        }

        /**
         * A read or parse exception yields a fresh UserData() built with its default values.
         */
        fun getUserInfo(): UserData {
            return try {
                Gson().fromJson<UserData>(
                    Paper.book().read<String>(USER_INFO) ?: "",
                    object : TypeToken<UserData>() {}.type
                )
            } catch (e: Exception) {
                UserData()
            }
        }

        /**
         * The whole list is rewritten on each call; saving an empty list stores "[]".
         */
        fun saveCategories(userData: ArrayList<UiCategory>) {
            try {
                val json = Gson().toJson(userData)
                Paper.book().write(CATEGORIES, json)
            } catch (e: Exception) {

            }
        }

        /**
         * The anonymous TypeToken keeps the UiCategory element type, which generic erasure would
         * otherwise lose, so Gson builds UiCategory objects and not raw maps.
         */
        fun getCategories(): ArrayList<UiCategory> {
            return try {
                Gson().fromJson<ArrayList<UiCategory>>(
                    Paper.book().read<String>(CATEGORIES) ?: "",
                    object : TypeToken<ArrayList<UiCategory>>() {}.type
                )
            } catch (e: Exception) {
                ArrayList()
            }
        }

        /**
         * The queue is serialised in its iteration order, so insertion order survives a save and
         * load.
         */
        fun saveSearchList(searchList: Queue<String>) {
            try {
                val json = Gson().toJson(searchList)
                Paper.book().write(SEARCH, json)
            } catch (e: Exception) {

            }
        }

        /**
         * On a read or parse exception an empty ArrayDeque is returned, which is also a Queue.
         */
        fun getSearchList(): Queue<String> {
            return try {
                Gson().fromJson<Queue<String>>(
                    Paper.book().read<String>(SEARCH) ?: "",
                    object : TypeToken<Queue<String>>() {}.type
                )
            } catch (e: Exception) {
                ArrayDeque()
            }
        }

        /**
         * The method takes the concrete ArrayDeque type, and the getter asks Gson for that same
         * type, so both sides agree.
         */
        fun saveScannerResultList(searchList: ArrayDeque<UiSubcatalogOrder>) {
            try {
                val json = Gson().toJson(searchList)
                Paper.book().write(SCANNER, json)
            } catch (e: Exception) {

            }
        }

        fun getScannerResultList(): ArrayDeque<UiSubcatalogOrder> {
            return try {
                Gson().fromJson<ArrayDeque<UiSubcatalogOrder>>(
                    Paper.book().read<String>(SCANNER) ?: "",
                    object : TypeToken<ArrayDeque<UiSubcatalogOrder>>() {}.type
                )
            } catch (e: Exception) {
                ArrayDeque()
            }
        }

        /**
         * Basket and favourite lists share the UiBasketOrder type but use separate keys, so saving
         * one never touches the other.
         */
        fun saveBasketOrdersList(basketList: ArrayList<UiBasketOrder>) {
            try {
                val json = Gson().toJson(basketList)
                Paper.book().write(BASKET_ORDERS, json)
            } catch (e: Exception) {

            }
        }

        fun getBasketOrdersList(): ArrayList<UiBasketOrder> {
            return try {
                Gson().fromJson<ArrayList<UiBasketOrder>>(
                    Paper.book().read<String>(BASKET_ORDERS) ?: "",
                    object : TypeToken<ArrayList<UiBasketOrder>>() {}.type
                )
            } catch (e: Exception) {
                ArrayList()
            }
        }

        fun saveFavoriteOrdersList(favoriteList: ArrayList<UiBasketOrder>) {
            try {
                val json = Gson().toJson(favoriteList)
                Paper.book().write(FAVORITE_ORDERS, json)
            } catch (e: Exception) {

            }
        }

        fun getFavoriteOrdersList(): ArrayList<UiBasketOrder> {
            return try {
                Gson().fromJson<ArrayList<UiBasketOrder>>(
                    Paper.book().read<String>(FAVORITE_ORDERS) ?: "",
                    object : TypeToken<ArrayList<UiBasketOrder>>() {}.type
                )
            } catch (e: Exception) {
                ArrayList()
            }
        }

        /**
         * Only Int values are kept for comparison, not full order objects.
         */
        fun saveCompareOrdersList(compareList: ArrayList<Int>) {
            try {
                val json = Gson().toJson(compareList)
                Paper.book().write(COMPARE_ORDERS, json)
            } catch (e: Exception) {

            }
        }

        /**
         * The TypeToken asks for Integer elements, so numbers are not parsed as Gson's default
         * Double.
         */
        fun getCompareOrdersList(): ArrayList<Int> {
            return try {
                Gson().fromJson<ArrayList<Int>>(
                    Paper.book().read<String>(COMPARE_ORDERS) ?: "",
                    object : TypeToken<ArrayList<Int>>() {}.type
                )
            } catch (e: Exception) {
                ArrayList()
            }
        }

        // Removes only the user-specific entries; other settings are kept.
        fun clearAll() {
            // Unlike the other methods, this has no try block, so a storage exception here reaches
            // the caller. Paper's book is fetched again for each key and each delete.
            Paper.book().allKeys.forEach {
                // Keys that match none of the three branches are skipped, which keeps tokens, the
                // client and device IDs, the base URL, the location, both flags, search and
                // scanner history, categories and compare orders.
                when (it) {
                    BASKET_ORDERS -> {
                        Paper.book().delete(it)
                    }
                    FAVORITE_ORDERS -> {
                        Paper.book().delete(it)
                    }
                    USER_INFO -> {
                        Paper.book().delete(it)
                    }
                }
            }
        }
    }
}
