package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class PauseAction extends FeedAction {
   public static final PauseAction INSTANCE;

   static {
      PauseAction instance = new PauseAction();
      INSTANCE = instance;
   }
}
