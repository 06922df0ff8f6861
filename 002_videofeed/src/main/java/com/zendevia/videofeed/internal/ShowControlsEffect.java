package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class ShowControlsEffect implements FeedEffect {
   public static final ShowControlsEffect INSTANCE;

   static {
      ShowControlsEffect instance = new ShowControlsEffect();
      INSTANCE = instance;
   }
}
