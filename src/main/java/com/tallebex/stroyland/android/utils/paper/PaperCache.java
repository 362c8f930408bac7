/*
 * Keeps app state on the device through one shared Accessor. Tokens, base URL, location name and
 * flags go to PaperPref. Basket, favorites, filters, search and scanner history, club card,
 * categories, order data and user data are turned into JSON strings with Gson and written to the
 * default Paper book under fixed keys. Each getter reads its string back and parses it with the
 * matching TypeToken subclass from this package. Most saves and reads swallow exceptions, so a
 * failed save does nothing and a failed read returns an empty collection, a fresh object or null.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.Gson;
import com.tallebex.stroyland.android.api.response.authorization.user_data.UserData;
import com.tallebex.stroyland.android.api.response.basket.order_data.CheckOrderData;
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaFlatValue;
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaValue;
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder;
import com.tallebex.stroyland.android.ui.models.ui.UiCategory;
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard;
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder;

import io.paperdb.Paper;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class PaperCache {

	/**
	 * Holds every operation but keeps no fields, so all data lives in PaperPref or the Paper book.
	 * The private constructor leaves the static instance as the only object.
	 */
	public final static class Accessor {

		private Accessor() {
		}

		/**
		 * The token methods below map to PaperPref properties in pairs: the session token to the
		 * bearer token, the access token to the client id, and the refresh token to the device id.
		 * Each getter returns whatever its matching setter last stored.
		 */
		public final void saveSessionToken(String token) {
			PaperPref.INSTANCE.setBearerToken(token);
		}

		public final String getSessionToken() {
			return PaperPref.INSTANCE.getBearerToken();
		}

		public final void saveAccessToken(String token) {
			PaperPref.INSTANCE.setClientId(token);
		}

		public final String getAccessToken() {
			return PaperPref.INSTANCE.getClientId();
		}

		public final void saveRefreshToken(String token) {
			PaperPref.INSTANCE.setDeviceId(token);
		}

		public final String getRefreshToken() {
			return PaperPref.INSTANCE.getDeviceId();
		}

		/**
		 * Serializes the whole map and replaces the earlier value, so callers must pass the full
		 * set because nothing is merged. If serialization throws, nothing is written and the old
		 * value remains.
		 */
		public final void saveFilterFacets(Map<String, List<String>> facets) {
			try {
				String json = new Gson().toJson(facets);
				Paper.book().write(FILTER_FACETS_KEY, json);
			} catch (Exception ignored) {
			}
		}

		/**
		 * Works like saveFilterFacets but uses a separate key, so temporary and applied facets are
		 * kept apart. clearTempFilterFacets removes only this entry.
		 */
		public final void saveTempFilterFacets(Map<String, List<String>> facets) {
			try {
				String json = new Gson().toJson(facets);
				Paper.book().write(TEMP_FILTER_FACETS_KEY, json);
			} catch (Exception ignored) {
			}
		}

		/**
		 * Stores DigineticaValue items, unlike the DigineticaFlatValue list kept under
		 * FILTER_CATEGORY_KEY. getTempCategories reads them back.
		 */
		public final void saveTempCategories(ArrayList<DigineticaValue> categories) {
			try {
				String json = new Gson().toJson(categories);
				Paper.book().write(FILTER_CATEGORY_TEMP_KEY, json);
			} catch (Exception ignored) {
			}
		}

		/**
		 * The cart token is stored in PaperPref's refresh-token property, which is not the
		 * property saveRefreshToken writes.
		 */
		public final void saveCartToken(String token) {
			PaperPref.INSTANCE.setRefreshToken(token);
		}

		public final String getCartToken() {
			return PaperPref.INSTANCE.getRefreshToken();
		}

		/**
		 * The URL is kept in PaperPref's base-URL property.
		 */
		public final void saveUrl(String url) {
			PaperPref.INSTANCE.setBaseUrl(url);
		}

		public final String getUrl() {
			return PaperPref.INSTANCE.getBaseUrl();
		}

		/**
		 * The name is stored as PaperPref's selected location.
		 */
		public final void saveName(String name) {
			PaperPref.INSTANCE.setSelectedLocation(name);
		}

		public final String getName() {
			return PaperPref.INSTANCE.getSelectedLocation();
		}

		/**
		 * Unlike the other Paper entries, the sort is stored as a plain string rather than JSON,
		 * and getSearchSort reads it back the same way.
		 */
		public final void saveSearchSort(String sort) {
			try {
				Paper.book().write(SEARCH_SORT_KEY, sort);
			} catch (Exception ignored) {
			}
		}

		/**
		 * Returns "DEFAULT" both when no sort has been saved and when the read throws.
		 */
		public final String getSearchSort() {
			try {
				String value = Paper.book().read(SEARCH_SORT_KEY);
				return value == null ? "DEFAULT" : value;
			} catch (Exception ignored) {
				return "DEFAULT";
			}
		}

		/**
		 * This flag lives in PaperPref rather than the Paper book, so clearSessionData does not
		 * reset it.
		 */
		public final void setFirstLaunch(boolean firstLaunch) {
			PaperPref.INSTANCE.setFirstLaunch(firstLaunch);
		}

		public final boolean isFirstLaunch() {
			return PaperPref.INSTANCE.isFirstLaunch();
		}

		/**
		 * Reads the current list, appends the category, and rewrites the whole list. There is no
		 * duplicate check, so adding the same category twice stores it twice. The null check
		 * covers a parse that yields null.
		 */
		public final void addFilterCategory(DigineticaFlatValue category) {
			try {
				ArrayList<DigineticaFlatValue> categories = getFilterCategories();
				if (categories == null)
					categories = new ArrayList<>();
				categories.add(category);

				String json = new Gson().toJson(categories);
				Paper.book().write(FILTER_CATEGORY_KEY, json);
			} catch (Exception ignored) {
			}
		}

		/**
		 * Replaces the stored list as a whole, so passing an empty list stores an empty JSON
		 * array.
		 */
		public final void saveFilterCategories(List<DigineticaFlatValue> category) {
			try {
				String json = new Gson().toJson(category);
				Paper.book().write(FILTER_CATEGORY_KEY, json);
			} catch (Exception ignored) {
			}
		}

		/**
		 * isAuthorization reads this flag back from PaperPref.
		 */
		public final void setAuthorization(boolean authorization) {
			PaperPref.INSTANCE.setAuthorization(authorization);
		}

		public final void setAuthorization() {
			setAuthorization(true);
		}

		/**
		 * Removes only the basket, user info and favorites. Tokens, PaperPref flags, filters,
		 * search and scanner history, the compare list and the club card all survive. The method
		 * walks every key in the book and deletes the ones that match.
		 */
		public final void clearSessionData() {
			for (String key : Paper.book().getAllKeys()) {

				// A null key would make the string switch throw a NullPointerException, so null
				// keys are skipped first.
				if (key == null)
					continue;

				switch (key) {
					case BASKET_ORDERS_KEY:
					case USER_INFO_KEY:
					case FAVORITE_ORDERS_KEY:
						Paper.book().delete(key);
						break;

				}
			}
		}

		/**
		 * Deletes only the user info entry, after which hasUser returns false.
		 */
		public final void clearUserInfo() {
			for (String key : Paper.book().getAllKeys()) {

				if (key == null)
					continue;

				if (key.equals(USER_INFO_KEY)) {
					Paper.book().delete(key);
				}
			}
		}

		/**
		 * Removes the card entry, which leaves getClubCard nothing stored to parse.
		 */
		public final void clearClubCard() {
			Paper.book().delete(CLUB_CARD_KEY);
		}


		public final void clearFilterFacets() {
			Paper.book().delete(FILTER_FACETS_KEY);
		}

		public final void clearTempFilterFacets() {
			Paper.book().delete(TEMP_FILTER_FACETS_KEY);
		}

		/**
		 * Stores the category list that getCategories reads, replacing any earlier list.
		 */
		public final void saveCategories(ArrayList<UiCategory> userData) {

			try {
				String json = new Gson().toJson(userData);
				Paper.book().write(CATEGORIES_KEY, json);
			} catch (Exception ignored) {
			}
		}

		public final void saveOrderData(CheckOrderData checkOrderData) {
			try {
				String json = new Gson().toJson(checkOrderData);
				Paper.book().write(ORDER_DATA_KEY, json);
			} catch (Exception ignored) {
			}
		}

		/**
		 * Overwrites the order data with an empty string instead of deleting it, so the key stays
		 * in the book.
		 */
		public final void clearOrderData() {
			try {
				String json = "";
				Paper.book().write(ORDER_DATA_KEY, json);
			} catch (Exception ignored) {
			}
		}

		/**
		 * Storing user data here is what makes hasUser return true.
		 */
		public final void saveUserData(UserData userData) {
			try {
				String json = new Gson().toJson(userData);
				Paper.book().write(USER_INFO_KEY, json);
			} catch (Exception ignored) {
			}
		}

		public final void saveBasket(ArrayList<UiBasketOrder> basketList) {
			try {
				String json = new Gson().toJson(basketList);
				Paper.book().write(BASKET_ORDERS_KEY, json);
			} catch (Exception ignored) {

			}
		}

		public final void saveFavorites(ArrayList<UiBasketOrder> favoriteList) {
			try {
				String json = new Gson().toJson(favoriteList);
				Paper.book().write(FAVORITE_ORDERS_KEY, json);
			} catch (Exception ignored) {

			}
		}

		/**
		 * Gson writes the queue in iteration order, so getSearchHistory gets the entries back in
		 * that same order.
		 */
		public final void saveSearch(Queue<String> searchList) {
			try {
				String json = new Gson().toJson(searchList);
				Paper.book().write(SEARCH_KEY, json);
			} catch (Exception ignored) {

			}
		}

		/**
		 * The deque is written head first, and getScanner rebuilds it in that same order.
		 */
		public final void saveScanner(ArrayDeque<UiSubcatalogOrder> searchList) {
			try {
				String json = new Gson().toJson(searchList);
				Paper.book().write(SCANNER_KEY, json);
			} catch (Exception ignored) {

			}
		}

		public final void saveCompareList(ArrayList<Integer> compareList) {
			try {
				String json = new Gson().toJson(compareList);
				Paper.book().write(COMPARE_LIST_KEY, json);
			} catch (Exception ignored) {

			}
		}

		/**
		 * A null card is ignored rather than stored, so an earlier card survives. Use
		 * clearClubCard to remove it.
		 */
		public final void saveClubCard(UiClubCard clubCard) {

			if (clubCard == null)
				return;

			try {
				String json = new Gson().toJson(clubCard);
				Paper.book().write(CLUB_CARD_KEY, json);
			} catch (Exception ignored) {

			}
		}

		/**
		 * The getters below share this pattern: read the stored string, substitute a default when
		 * the key is absent, and parse it with the matching TypeToken. On any exception, such as
		 * malformed JSON, each returns a fallback of its declared type.
		 */
		public final ArrayList<UiBasketOrder> getBasket() {
			try {
				final Type type = new BasketOrdersType().getType();
				String dataString = Paper.book().read(BASKET_ORDERS_KEY);

				// An absent key (first run, or after clearSessionData) reads as an empty list.
				if (dataString == null)
					dataString = "[]";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new ArrayList<>();
			}
		}

		/**
		 * An absent key parses as an empty map, and a thrown exception returns an empty
		 * LinkedHashMap.
		 */
		public final Map<String, List<String>> getFilterFacets() {
			try {
				final Type type = new FilterFacetsType().getType();
				String dataString = Paper.book().read(FILTER_FACETS_KEY);

				if (dataString == null)
					dataString = "{}";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new LinkedHashMap<>();
			}
		}

		/**
		 * Reads what saveTempFilterFacets wrote, and a thrown exception returns an empty
		 * LinkedHashMap.
		 */
		public final Map<String, List<String>> getTempFilterFacets() {
			try {
				final Type type = new TempFilterFacetsType().getType();
				String dataString = Paper.book().read(TEMP_FILTER_FACETS_KEY);

				if (dataString == null)
					dataString = "";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new LinkedHashMap<>();
			}
		}

		public final ArrayList<DigineticaValue> getTempCategories() {
			try {
				final Type type = new TempCategoriesType().getType();
				String dataString = Paper.book().read(FILTER_CATEGORY_TEMP_KEY);

				if (dataString == null)
					dataString = "";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new ArrayList<>();
			}
		}

		/**
		 * Only the exception path is sure to produce a non-null list, which is why
		 * addFilterCategory null-checks the result.
		 */
		public final ArrayList<DigineticaFlatValue> getFilterCategories() {
			try {
				final Type type = new FilterCategoriesType().getType();
				String dataString = Paper.book().read(FILTER_CATEGORY_KEY);

				if (dataString == null)
					dataString = "";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new ArrayList<>();
			}
		}

		/**
		 * This is the only getter whose failure path returns null, so callers must handle a
		 * missing card.
		 */
		public final UiClubCard getClubCard() {
			try {
				final Type type = new ClubCardType().getType();
				String dataString = Paper.book().read(CLUB_CARD_KEY);

				if (dataString == null)
					dataString = "";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * An absent key parses as an empty JSON array, which gives an empty list.
		 */
		public final ArrayList<Integer> getCompareList() {
			try {
				final Type type = new CompareListType().getType();
				String dataString = Paper.book().read(COMPARE_LIST_KEY);

				if (dataString == null)
					dataString = "[]";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new ArrayList<>();
			}
		}

		/**
		 * Restores the scanner deque in the order it was saved, and a failure returns an empty
		 * ArrayDeque.
		 */
		public final ArrayDeque<UiSubcatalogOrder> getScanner() {
			try {
				final Type type = new ScannerType().getType();
				String dataString = Paper.book().read(SCANNER_KEY);

				if (dataString == null)
					dataString = "[]";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new ArrayDeque<>();
			}
		}

		/**
		 * The failure path returns an empty ArrayDeque, which satisfies the Queue return type.
		 */
		public final Queue<String> getSearchHistory() {
			try {
				final Type type = new SearchHistoryType().getType();
				String dataString = Paper.book().read(SEARCH_KEY);

				if (dataString == null)
					dataString = "[]";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new ArrayDeque<>();
			}
		}

		/**
		 * A thrown exception returns a new CheckOrderData rather than null.
		 */
		public final CheckOrderData getOrderData() {
			try {
				final Type type = new OrderDataType().getType();
				String orderData = Paper.book().read(ORDER_DATA_KEY);

				if (orderData == null)
					orderData = "";

				return new Gson().fromJson(orderData, type);
			} catch (Exception e) {
				return new CheckOrderData();
			}
		}

		public final ArrayList<UiBasketOrder> getFavorites() {
			try {
				final Type type = new FavoritesType().getType();
				String dataString = Paper.book().read(FAVORITE_ORDERS_KEY);

				if (dataString == null)
					dataString = "[]";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new ArrayList<>();
			}
		}

		public final ArrayList<UiCategory> getCategories() {
			try {
				final Type type = new CategoriesType().getType();
				String dataString = Paper.book().read(CATEGORIES_KEY);

				if (dataString == null)
					dataString = "";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new ArrayList<>();
			}
		}

		/**
		 * A thrown exception returns a new UserData rather than null, so use hasUser to tell
		 * whether user info is actually stored.
		 */
		public final UserData getUserData() {
			try {
				final Type type = new UserDataType().getType();
				String dataString = Paper.book().read(USER_INFO_KEY);

				if (dataString == null)
					dataString = "";

				return new Gson().fromJson(dataString, type);
			} catch (Exception e) {
				return new UserData();
			}
		}

		public final boolean isAuthorization() {
			return PaperPref.INSTANCE.isAuthorization();
		}

		/**
		 * True while user info is stored, that is from saveUserData until clearUserInfo or
		 * clearSessionData.
		 */
		public final boolean hasUser() {
			return Paper.book().contains(USER_INFO_KEY);
		}

		/**
		 * Writes the PaperPref values (tokens, URL, flags) to disk now instead of in the
		 * background.
		 */
		public final void commit() {
			PaperPref.INSTANCE.getPreferences().edit().commit();
		}
	}

	/**
	 * These values are the names on disk, so changing one orphans any data already saved under the
	 * old name. BASKET_ORDERS, USER_INFO and FAVORITE_ORDERS are the entries that clearSessionData
	 * deletes.
	 */
	private static final String USER_INFO_KEY = "USER_INFO";
	private static final String BASKET_ORDERS_KEY = "BASKET_ORDERS";
	private static final String ORDER_DATA_KEY = "_ORDER_DATA";
	private static final String FAVORITE_ORDERS_KEY = "FAVORITE_ORDERS";
	private static final String CATEGORIES_KEY = "CATEGORIES";
	private static final String FILTER_FACETS_KEY = "FILTER_FACETS";
	private static final String TEMP_FILTER_FACETS_KEY = "TEMP_FILTER_FACETS";
	private static final String FILTER_CATEGORY_KEY = "FILTER_CATEGORY";
	private static final String FILTER_CATEGORY_TEMP_KEY = "FILTER_CATEGORY_TEMP";
	private static final String SEARCH_KEY = "SEARCH";
	private static final String COMPARE_LIST_KEY = "COMPARE_ORDERS";
	private static final String SCANNER_KEY = "SCANNER";
	private static final String SEARCH_SORT_KEY = "SEARCH_SORT";
	private static final String CLUB_CARD_KEY = "CLUB_CARD";

	/**
	 * Shared entry point that callers reach as PaperCache.instance.
	 */
	public static final Accessor instance = new Accessor();
}
