/*
 * Rounds all four corners of the view's full bounds by a fixed pixel radius given at construction.
 */
package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class CornerOutlineProvider extends ViewOutlineProvider {
   public final int cornerRadius;

   public CornerOutlineProvider(int cornerRadius) {
      this.cornerRadius = cornerRadius;
   }

   public void getOutline(View view, Outline outline) {
      if (view != null) {
         int radius = this.cornerRadius;
         if (outline != null) {
            // Width and height are read on each call, not cached. Radius 0 yields a plain
            // rectangle.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (float)radius);
         }
      }

   }
}
