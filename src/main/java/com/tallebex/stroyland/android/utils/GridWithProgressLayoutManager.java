/*
 * Grid layout manager that gives loading and error rows the full width, while every other item
 * takes one span. The span lookup asks the adapter for each position's view type and compares it
 * with the two layout resource ids. The adapter must therefore return those layout ids as its view
 * types for the full-width rows.
 */
package com.tallebex.stroyland.android.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tallebex.stroyland.android.R;
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter;

public class GridWithProgressLayoutManager<T extends BaseAdapter> extends GridLayoutManager {

    public GridWithProgressLayoutManager(Context context, final int spanCount, final T itemAdapter) {
        super(context, spanCount);
        // Loading and error rows take the whole row
        setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanIndex(int position, int spanCnt) {
                if (itemAdapter != null && (itemAdapter.getItemViewType(position) == R.layout.list_item_loading || itemAdapter.getItemViewType(position) == R.layout.item_list_error)) {
                    return 0;
                } else {
                    // Example: with 3 spans, position 7 goes to column 1. When the adapter is
                    // null, every position is treated as a normal cell.
                    return position % spanCnt;
                }
            }

            @Override
            public int getSpanSize(int position) {
                if (itemAdapter != null && (itemAdapter.getItemViewType(position) == R.layout.list_item_loading || itemAdapter.getItemViewType(position) == R.layout.item_list_error)) {
                    // spanCount is the constructor argument captured by the anonymous class, so a
                    // full row matches the grid width this manager was built with.
                    return spanCount;
                } else {
                    return 1;
                }
            }

        });
    }
}
