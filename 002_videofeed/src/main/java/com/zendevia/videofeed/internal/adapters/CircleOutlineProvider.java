/*
 * Outlines a view as the biggest circle that fits centred inside its current width and height.
 */
package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class CircleOutlineProvider extends ViewOutlineProvider {
   public void getOutline(View view, Outline outline) {
      if (view != null) {
         // For a 60x120 view the radius is 30 and the centre is (30,60), giving an oval from 0,30
         // to 60,90. Float results are truncated to int.
         float radius = (float)Math.min(view.getWidth(), view.getHeight()) / 2.0F;
         float centerX = (float)view.getWidth() / 2.0F;
         float centerY = (float)view.getHeight() / 2.0F;
         if (outline != null) {
            outline.setOval((int)(centerX - radius), (int)(centerY - radius), (int)(centerX + radius), (int)(centerY + radius));
         }
      }

   }
}
