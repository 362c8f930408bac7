/*
 * Gson type token that getOrderData uses to parse the stored JSON as CheckOrderData.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;
import com.tallebex.stroyland.android.api.response.basket.order_data.CheckOrderData;

final class OrderDataType extends TypeToken<CheckOrderData> {
}
