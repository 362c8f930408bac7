/*
 * Each helper replaces the RecyclerView's layout manager with a new linear or grid one built from
 * the view's own context. Calling several in a row leaves only the last one installed.
 */
package com.tallebex.stroyland.android.utils.recycler_view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.verticalLayout() {
    layoutManager = LinearLayoutManager(context)
}

fun recyclerViewHorizontal(recyclerView: RecyclerView) {
    // The false flag keeps normal order, so the first item sits at the start edge and the list
    // scrolls sideways.
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
}

fun recyclerViewVertical(recyclerView: RecyclerView) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
}

fun recyclerViewTwoColumnHorizontal(recyclerView: RecyclerView) {
    // With horizontal orientation the span count of 2 means two rows, not two columns, and
    // scrolling runs sideways.
    recyclerView.layoutManager =
            GridLayoutManager(recyclerView.context, 2, GridLayoutManager.HORIZONTAL, false)
}

fun recyclerViewSevenColumn(recyclerView: RecyclerView) {
    // Uses the default vertical orientation, so items fill seven columns per row and rows scroll
    // down.
    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 7)
}

fun recyclerViewFourthColumn(recyclerView: RecyclerView) {
    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
}

fun recyclerViewTwoColumn(recyclerView: RecyclerView) {
    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
}
