/*
 * Draws one drawable as separators after each visible child: a vertical strip on its right and a
 * horizontal strip below it that also covers the corner.
 */
package net.lorrivel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable as the dividers between grid cells: along each cell's right and bottom edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public GridItemDecoration(Context context, int drawableRes) {
        divider = context.getResources().getDrawable(drawableRes, context.getTheme());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // A drawable with no intrinsic size, such as a ColorDrawable, reports -1, so the strip
        // falls back to one pixel.
        int width = Math.max(1, divider.getIntrinsicWidth());
        int height = Math.max(1, divider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom());
            divider.draw(c);
            // The bottom strip extends width past the right edge so that it meets the vertical
            // strip.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + width, child.getBottom() + height);
            divider.draw(c);
        }
    }
}
