/*
 * Class with no fields, which Gson writes as an empty JSON object.
 */
package com.tallebex.stroyland.android.ui.models.request.base

class Data
