/*
 * Outlines the whole view as a rectangle with all four corners rounded by radius r. Nothing
 * happens when the view or the outline is null.
 */
package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {

    public final int r;

    public RoundRectOutlineProvider(int r) {
        this.r = r;
    }

    public void getOutline(View view, Outline outline) {
        if (view != null) {
            if (outline != null) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (float) r);
            }
        }
    }
}
