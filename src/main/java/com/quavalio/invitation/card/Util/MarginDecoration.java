/*
 * Gives each grid item the same margin on all four sides, so neighbours end up two margins apart.
 */
package com.quavalio.invitation.card.Util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// A margin on each side of a grid item; without includeEdge the outer columns get none outside.
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private int margin, spanCount;
    private boolean includeEdge;

    public MarginDecoration(int margin, int spanCount, boolean includeEdge) {
        this.margin = margin;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column comes from the adapter position, which holds when every item spans one
        // column: with spanCount 3, position 5 is column 2, the last one.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        outRect.set(margin, margin, margin, margin);
        if (!includeEdge) {
            if (column == 0)
                outRect.left = 0;
            if (column == spanCount - 1)
                outRect.right = 0;
        }
    }
}
