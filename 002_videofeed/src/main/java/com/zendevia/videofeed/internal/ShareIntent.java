package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class ShareIntent implements FeedIntent {
   public static final ShareIntent INSTANCE;

   static {
      ShareIntent instance = new ShareIntent();
      INSTANCE = instance;
   }
}
