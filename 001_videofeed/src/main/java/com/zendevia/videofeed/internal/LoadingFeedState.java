/*
 * Memberless FeedUiState for the loading case, shared as INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class LoadingFeedState implements FeedUiState {

    public static final LoadingFeedState INSTANCE = new LoadingFeedState();
}
