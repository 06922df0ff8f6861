/*
 * A fieldless feed intent for the feed's end, reused via INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class EndOfFeedIntent implements FeedIntent {
   public static final EndOfFeedIntent INSTANCE = new EndOfFeedIntent();
}
