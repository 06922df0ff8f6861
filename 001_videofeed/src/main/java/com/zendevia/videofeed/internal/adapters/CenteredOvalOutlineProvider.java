/*
 * Clips a view to the largest circle centered in it. The radius is half the shorter side, and the
 * bounds reach that far on each side of the center.
 */
package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Centered oval outline around (width/2, height/2) with min radius.
 */
public final class CenteredOvalOutlineProvider extends ViewOutlineProvider {

    public CenteredOvalOutlineProvider() {
    }

    public void getOutline(View view, Outline outline) {
        // A null view, or a null outline, leaves the outline unchanged.
        if (view != null) {
            float maxRad = (float) Math.min(view.getWidth(), view.getHeight()) / 2.0F;
            float midX = (float) view.getWidth() / 2.0F;
            float midY = (float) view.getHeight() / 2.0F;
            // Example: a 200x100 view gives radius 50 and center (100,50), so the bounds are
            // 50,0,150,100.
            int left = (int) (midX - maxRad);
            int top = (int) (midY - maxRad);
            int right = (int) (midX + maxRad);
            int bottom = (int) (midY + maxRad);
            if (outline != null) {
                outline.setOval(left, top, right, bottom);
            }
        }
    }
}
