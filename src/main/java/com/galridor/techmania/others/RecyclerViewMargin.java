/*
 * Gives each grid cell left, right, top and bottom offsets so that all columns end up equally wide
 * and every gap between cells is the same.
 */
package com.galridor.techmania.others;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of the given number of columns; with includeEdge the outer edges get the
 * margin too.
 */
public class RecyclerViewMargin extends RecyclerView.ItemDecoration {
    private final int columns;
    private final int margin;
    private final boolean includeEdge;

    public RecyclerViewMargin(int columns, int margin, boolean includeEdge) {
        this.columns = columns;
        this.margin = margin;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position, so this assumes every item spans one column
        // and rows fill left to right.
        int column = position % columns;
        if (includeEdge) {
            // Example with 3 columns and a margin of 30: columns 0, 1 and 2 get left/right 30/10,
            // 20/20 and 10/30. Each cell loses 40, and every gap, including the outer edges, is
            // 30.
            outRect.left = margin - column * margin / columns;
            outRect.right = (column + 1) * margin / columns;
            if (position < columns) {
                outRect.top = margin;
            }
            outRect.bottom = margin;
        } else {
            // With 3 columns and a margin of 30: 0/20, 10/10 and 20/0. Each cell loses 20, inner
            // gaps are 30, the outer edges get nothing, and top spacing goes on every row after
            // the first.
            outRect.left = column * margin / columns;
            outRect.right = margin - (column + 1) * margin / columns;
            if (position >= columns) {
                outRect.top = margin;
            }
        }
    }
}
