package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class LoadMoreAction extends FeedAction {
   public static final LoadMoreAction INSTANCE;

   static {
      LoadMoreAction instance = new LoadMoreAction();
      INSTANCE = instance;
   }
}
