package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded rect outline (left=0, top=0, right=width,
 * bottom=height + (roundBottom ? 0 : r)); roundBottom = false leaves the lower corners square.
 */
public final class ShiftedRoundOutlineProvider extends ViewOutlineProvider {

    public final boolean roundBottom;
    public final int r;

    public ShiftedRoundOutlineProvider(boolean roundBottom, int r) {
        this.roundBottom = roundBottom;
        this.r = r;
    }

    public void getOutline(View view, Outline outline) {
        if (view != null) {
            int left = 0;
            int top = 0;
            int right = view.getWidth();
            // r extends the outline past the bottom edge so the lower corners fall outside the
            // view; roundBottom = true keeps all four corners rounded inside it.
            int bottomExtra = roundBottom ? 0 : r;
            // A 100-high view with r = 12 and roundBottom false gives bottom = 112.
            int bottom = view.getHeight() + bottomExtra;
            if (outline != null) {
                outline.setRoundRect(left, top, right, bottom, (float) r);
            }
        }
    }
}
