/*
 * Implements the delivery manager interface; both methods have empty bodies.
 */
package com.tallebex.stroyland.android.ui.models.manager.delivery

class DeliveryManager : DeliveryManagerInterface {
    override fun getUserData() {

    }

    override fun setUserData() {

    }
}
