/*
 * A fieldless feed event for the start, passed around as INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class InitialEvent implements FeedEvent {

    public static final InitialEvent INSTANCE = new InitialEvent();
}
