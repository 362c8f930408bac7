/*
 * Gson type token that keeps the scanner history as an ArrayDeque of UiSubcatalogOrder.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder;

import java.util.ArrayDeque;

final class ScannerType extends TypeToken<ArrayDeque<UiSubcatalogOrder>> {
}
