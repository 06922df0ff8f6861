package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded rect outline of corner radius r across the view, with a bottom edge that can be flat.
 */
public final class ConditionalRoundOutlineProvider extends ViewOutlineProvider {

    public final boolean flatBottom;
    public final int r;

    public ConditionalRoundOutlineProvider(boolean flatBottom, int r) {
        this.flatBottom = flatBottom;
        this.r = r;
    }

    public void getOutline(View view, Outline outline) {
        if (view != null) {
            boolean flat = this.flatBottom;
            int r = this.r;
            int left = 0;
            int top = 0;
            int right = view.getWidth();
            // Without a flat bottom, the lower rounded corners are pushed out of view
            int bottomExtra = flat ? 0 : r;
            // With flatBottom false and r = 16 on a 100-high view, bottom becomes 116, which clips
            // only the top corners.
            int bottom = view.getHeight() + bottomExtra;
            if (outline != null) {
                outline.setRoundRect(left, top, right, bottom, (float) r);
            }
        }
    }
}
