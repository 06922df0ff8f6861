package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class ClearIntent implements FeedIntent {
   public static final ClearIntent INSTANCE;

   static {
      ClearIntent instance = new ClearIntent();
      INSTANCE = instance;
   }
}
