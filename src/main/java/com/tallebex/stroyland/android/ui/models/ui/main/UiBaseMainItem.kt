/*
 * Empty open base type that lets different main items share one model field.
 */
package com.tallebex.stroyland.android.ui.models.ui.main

open class UiBaseMainItem
