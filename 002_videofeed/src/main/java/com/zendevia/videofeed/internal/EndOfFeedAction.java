/*
 * A fieldless feed action marking the feed's end, shared through INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class EndOfFeedAction extends FeedAction {
   public static final EndOfFeedAction INSTANCE = new EndOfFeedAction();
}
