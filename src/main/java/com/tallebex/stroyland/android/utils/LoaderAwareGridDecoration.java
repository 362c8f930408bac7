/*
 * Spaces grid items by column, like GridSpacingDecoration, but leaves loader and error rows
 * without offsets. It checks each child's view holder against the two classes given to the
 * constructor. A match keeps the zero offsets that the base decoration sets. Any other holder gets
 * column-based left and right spacing plus a bottom gap.
 */
package com.tallebex.stroyland.android.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallebex.stroyland.android.ui.adapters.common.BaseErrorAdapter;
import com.tallebex.stroyland.android.ui.adapters.common.BaseLoaderAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class LoaderAwareGridDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // Loader and error items get no spacing
        if (!loaderType.isInstance(viewHolder) && !errorType.isInstance(viewHolder)) {
            // The column is the adapter position modulo spanCount, and loader and error items are
            // counted in that position.
            int position = parent.getChildAdapterPosition(view);
            int column = position % this.spanCount;
            // For example, spanCount 3 and spacing 30 give left/right offsets of 0/20, 10/10 and
            // 20/0 for columns 0 to 2.
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            outRect.bottom = this.spacing;
        }
    }

    private final KClass<? extends BaseErrorAdapter> errorType;
    private final KClass<? extends BaseLoaderAdapter> loaderType;
    private final int spacing;
    private final int spanCount;

    public LoaderAwareGridDecoration(int spanCount, int spacing,
                                     KClass<? extends BaseLoaderAdapter> loaderType,
                                     KClass<? extends BaseErrorAdapter> errorType) {
        Intrinsics.checkNotNullParameter(loaderType, "loaderType");
        Intrinsics.checkNotNullParameter(errorType, "errorType");
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.loaderType = loaderType;
        this.errorType = errorType;
    }
}
