package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class PauseIntent implements FeedIntent {
   public static final PauseIntent INSTANCE;

   static {
      PauseIntent instance = new PauseIntent();
      INSTANCE = instance;
   }
}
