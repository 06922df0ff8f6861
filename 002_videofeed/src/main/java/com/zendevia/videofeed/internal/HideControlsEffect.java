package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class HideControlsEffect implements FeedEffect {
   public static final HideControlsEffect INSTANCE;

   static {
      HideControlsEffect instance = new HideControlsEffect();
      INSTANCE = instance;
   }
}
