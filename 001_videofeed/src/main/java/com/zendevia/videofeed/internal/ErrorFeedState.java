package com.zendevia.videofeed.internal;

/**
 * Singleton UI state with no payload; every use shares the INSTANCE below.
 */
public final class ErrorFeedState implements FeedUiState {

    public static final ErrorFeedState INSTANCE = new ErrorFeedState();
}
