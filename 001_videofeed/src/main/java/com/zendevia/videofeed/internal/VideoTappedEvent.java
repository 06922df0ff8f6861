package com.zendevia.videofeed.internal;

/**
 * Singleton event with no state; every use shares the INSTANCE below.
 */
public final class VideoTappedEvent implements FeedEvent {

    public static final VideoTappedEvent INSTANCE = new VideoTappedEvent();
}
