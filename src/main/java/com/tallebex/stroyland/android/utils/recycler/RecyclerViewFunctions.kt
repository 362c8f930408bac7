package com.tallebex.stroyland.android.utils.recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Kotlin forms of the RecyclerViewKt helpers, called on the RecyclerView.
 */
fun RecyclerView.setHorizontalLayoutManager() = RecyclerViewKt.setHorizontalLayoutManager(this)

fun RecyclerView.setVerticalLayoutManager() = RecyclerViewKt.setVerticalLayoutManager(this)
