/*
 * Installs a LinearLayoutManager on a RecyclerView, built from the view's own context, with either
 * horizontal or vertical orientation.
 */
package com.tallebex.stroyland.android.utils.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewKt {

    /**
     * Быстро конфигурирует холдер на горизонтальное расположение
     */
    public static final void setHorizontalLayoutManager(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
    }

    /**
     * Быстро конфигурирует холдер на вертикальное расположение
     */
    public static final void setVerticalLayoutManager(RecyclerView recyclerView) {
        // The single-argument constructor gives vertical orientation with reverseLayout false,
        // matching the horizontal variant's other settings.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }
}
