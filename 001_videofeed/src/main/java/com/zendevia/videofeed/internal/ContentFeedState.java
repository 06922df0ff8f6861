package com.zendevia.videofeed.internal;

/**
 * Singleton UI state with no payload; every use shares the INSTANCE below.
 */
public final class ContentFeedState implements FeedUiState {

    public static final ContentFeedState INSTANCE = new ContentFeedState();
}
