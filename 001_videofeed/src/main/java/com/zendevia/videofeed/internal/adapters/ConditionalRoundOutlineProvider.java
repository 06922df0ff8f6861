package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded rect outline of corner radius r across the view, whose bottom corners can be square.
 */
public final class ConditionalRoundOutlineProvider extends ViewOutlineProvider {

    public final boolean roundBottom;
    public final int r;

    public ConditionalRoundOutlineProvider(boolean roundBottom, int r) {
        this.roundBottom = roundBottom;
        this.r = r;
    }

    public void getOutline(View view, Outline outline) {
        if (view != null) {
            int left = 0;
            int top = 0;
            int right = view.getWidth();
            // Without roundBottom, the lower rounded corners are pushed out of view
            int bottomExtra = roundBottom ? 0 : r;
            // With roundBottom false and r = 16 on a 100-high view, bottom becomes 116, which clips
            // only the top corners.
            int bottom = view.getHeight() + bottomExtra;
            if (outline != null) {
                outline.setRoundRect(left, top, right, bottom, (float) r);
            }
        }
    }
}
