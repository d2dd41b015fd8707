// Stand-in for the image-gallery library's grid spacing item decoration (com.etiennelawlor.imagegallery.library.view):
// equal spacing in pixels around and between the cells of a grid with the given number of columns
// (across a row, no more than fixed-width cells leave).
package com.etiennelawlor.imagegallery.library.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public GridSpacesItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Across a row, cells of a fixed width get only the room they leave, so they stay inside it.
        int cell = view.getLayoutParams().width;
        int room = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - spanCount * cell;
        int gap = cell > 0 ? Math.max(0, Math.min(spacing, room / (spanCount + 1))) : spacing;
        outRect.left = gap - column * gap / spanCount;
        outRect.right = (column + 1) * gap / spanCount;
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
