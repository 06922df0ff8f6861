/*
 * A fieldless feed event for idling, passed around as INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class IdleEvent implements FeedEvent {

    public static final IdleEvent INSTANCE = new IdleEvent();
}
