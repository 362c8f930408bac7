package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

/**
 * Keys for passing the action id and name; both sides must use these constants.
 */
const val ACTION_ID = "action_id"
const val ACTION_NAME = "action_name"
