/*
 * Clips a view to the largest circle centred in its bounds, whose radius is half the shorter side.
 */
package com.zendevia.videofeed.internal.adapters;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class AvatarOutlineProvider extends ViewOutlineProvider {
   public void getOutline(View view, Outline outline) {
      if (view != null) {
         // A 200x100 view gives radius 50 and centre (100,50), so the oval spans 50,0 to 150,100.
         // A null view or outline leaves the outline untouched.
         float radius = (float)Math.min(view.getWidth(), view.getHeight()) / 2.0F;
         float centerX = (float)view.getWidth() / 2.0F;
         float centerY = (float)view.getHeight() / 2.0F;
         if (outline != null) {
            outline.setOval((int)(centerX - radius), (int)(centerY - radius), (int)(centerX + radius), (int)(centerY + radius));
         }
      }

   }
}
