package com.zendevia.videofeed.internal;

/**
 * Singleton event with no state; every use shares the INSTANCE below.
 */
public final class RefreshRequestedEvent implements FeedEvent {

    public static final RefreshRequestedEvent INSTANCE = new RefreshRequestedEvent();
}
