package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded rect outline (left=0, top=0, right=width,
 * bottom=height + (flatBottom ? 0 : r)).
 */
public final class ShiftedRoundOutlineProvider extends ViewOutlineProvider {

    public final boolean flatBottom;
    public final int r;

    public ShiftedRoundOutlineProvider(boolean flatBottom, int r) {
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
            // r extends the outline past the bottom edge so the lower corners fall outside the
            // view; flatBottom = true keeps all four corners rounded inside it.
            int bottomExtra = flat ? 0 : r;
            // A 100-high view with r = 12 and no flat bottom gives bottom = 112.
            int bottom = view.getHeight() + bottomExtra;
            if (outline != null) {
                outline.setRoundRect(left, top, right, bottom, (float) r);
            }
        }
    }
}
