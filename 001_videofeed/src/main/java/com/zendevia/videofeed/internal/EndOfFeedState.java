/*
 * A fieldless feed UI state for the feed's end, reused via INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class EndOfFeedState implements FeedUiState {

    public static final EndOfFeedState INSTANCE = new EndOfFeedState();
}
