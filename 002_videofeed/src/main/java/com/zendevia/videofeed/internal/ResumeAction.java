package com.zendevia.videofeed.internal;

/**
 * Stateless singleton; compare by identity with INSTANCE.
 */
public final class ResumeAction extends FeedAction {
   public static final ResumeAction INSTANCE;

   static {
      ResumeAction instance = new ResumeAction();
      INSTANCE = instance;
   }
}
