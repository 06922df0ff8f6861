/*
 * A fieldless feed event for loading, passed around as INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class LoadingEvent implements FeedEvent {

    public static final LoadingEvent INSTANCE = new LoadingEvent();
}
