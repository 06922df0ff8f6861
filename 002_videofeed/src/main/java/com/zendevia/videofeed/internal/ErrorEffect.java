package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class ErrorEffect implements FeedEffect {
   public static final ErrorEffect INSTANCE;

   static {
      ErrorEffect instance = new ErrorEffect();
      INSTANCE = instance;
   }
}
