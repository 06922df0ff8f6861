package com.zendevia.videofeed.internal;

/**
 * Singleton event with no state; every use shares the INSTANCE below.
 */
public final class PageScrolledEvent implements FeedEvent {

    public static final PageScrolledEvent INSTANCE = new PageScrolledEvent();
}
