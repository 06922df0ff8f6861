package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rect outline that can leave the bottom corners square.
 */
public final class ClippedRoundOutlineProvider extends ViewOutlineProvider {
   public final int cornerRadius;
   public final boolean roundBottom;

   /**
    * Takes the flag before the radius.
    */
   public ClippedRoundOutlineProvider(boolean roundBottom, int cornerRadius) {
      this.roundBottom = roundBottom;
      this.cornerRadius = cornerRadius;
   }

   public void getOutline(View view, Outline outline) {
      if (view != null) {
         int bottomOffset = this.cornerRadius;
         int left = 0;
         int top = 0;
         int width = view.getWidth();
         int height = view.getHeight();
         // Without the flag the rect runs one radius past the bottom, so the bottom corners stay square.
         if (roundBottom) {
            bottomOffset = 0;
         }

         float radius = (float)this.cornerRadius;
         if (outline != null) {
            // Radius 16 on a 100x50 view with roundBottom false gives rect bottom 66, so only the
            // top corners show rounded.
            outline.setRoundRect(left, top, width, height + bottomOffset, radius);
         }
      }

   }
}
