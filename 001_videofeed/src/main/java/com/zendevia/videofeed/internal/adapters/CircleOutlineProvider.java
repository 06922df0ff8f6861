/*
 * Gives a view a circular outline whose diameter is its shorter side, centered in the view, using
 * the same arithmetic as the other oval providers.
 */
package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Oval (circle) outline provider. Minimum dimension dictates circle size.
 */
public final class CircleOutlineProvider extends ViewOutlineProvider {

    public CircleOutlineProvider() {
    }

    public void getOutline(View view, Outline outline) {
        if (view != null) {
            float maxRad = (float) Math.min(view.getWidth(), view.getHeight()) / 2.0F;
            float midX = (float) view.getWidth() / 2.0F;
            float midY = (float) view.getHeight() / 2.0F;
            // Example: a 100x300 view gives radius 50 and center (50,150), so the bounds are
            // 0,100,100,200.
            int left = (int) (midX - maxRad);
            int top = (int) (midY - maxRad);
            int right = (int) (midX + maxRad);
            int bottom = (int) (midY + maxRad);
            // A null outline is skipped rather than dereferenced.
            if (outline != null) {
                outline.setOval(left, top, right, bottom);
            }
        }
    }
}
