package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class RefreshAction extends FeedAction {
   public static final RefreshAction INSTANCE;

   static {
      RefreshAction instance = new RefreshAction();
      INSTANCE = instance;
   }
}
