/*
 * Memberless FeedUiState, used through the single shared INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class EmptyFeedState implements FeedUiState {

    /**
     * No equals override, so matching this state relies on identity.
     */
    public static final EmptyFeedState INSTANCE = new EmptyFeedState();
}
