/*
 * Empty marker interface for the main screen's view, with no members.
 */
package com.tallebex.stroyland.android.ui.activities.main

interface MainActivityView
