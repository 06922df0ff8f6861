/*
 * Sets a view's outline to a circle centered in the view, with a diameter equal to its shorter
 * side. Nothing is set when the view or the outline is null.
 */
package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Oval outline computed around center mapped to (width/2, height/2) with min radius.
 */
public final class InnerOvalOutlineProvider extends ViewOutlineProvider {

    public InnerOvalOutlineProvider() {
    }

    public void getOutline(View view, Outline outline) {
        if (view != null) {
            float maxRad = (float) Math.min(view.getWidth(), view.getHeight()) / 2.0F;
            float midX = (float) view.getWidth() / 2.0F;
            float midY = (float) view.getHeight() / 2.0F;
            // The int casts truncate: a 101x50 view gives radius 25 and center (50.5,25), so left
            // 25, right 75, and the oval is 50 wide.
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
