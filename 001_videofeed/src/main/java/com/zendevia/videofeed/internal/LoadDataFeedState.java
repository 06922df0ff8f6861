/*
 * A fieldless feed UI state for loading data, shared through INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class LoadDataFeedState implements FeedUiState {

    public static final LoadDataFeedState INSTANCE = new LoadDataFeedState();
}
