package com.igaworks.adpopcorn;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps a gap (in pixels) on both sides of every page of a ViewPager2 of reward cards. */
public class PageSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public PageSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
