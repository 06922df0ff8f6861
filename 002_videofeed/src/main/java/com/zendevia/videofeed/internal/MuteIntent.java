package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class MuteIntent implements FeedIntent {
   public static final MuteIntent INSTANCE;

   static {
      MuteIntent instance = new MuteIntent();
      INSTANCE = instance;
   }
}
