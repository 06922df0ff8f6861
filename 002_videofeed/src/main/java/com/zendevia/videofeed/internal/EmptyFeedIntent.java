/*
 * A fieldless feed intent for an empty feed, reused via INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class EmptyFeedIntent implements FeedIntent {
   public static final EmptyFeedIntent INSTANCE = new EmptyFeedIntent();
}
