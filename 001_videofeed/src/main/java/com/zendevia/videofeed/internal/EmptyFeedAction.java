/*
 * A fieldless feed action for an empty feed, shared through INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class EmptyFeedAction extends FeedAction {

    public static final EmptyFeedAction INSTANCE = new EmptyFeedAction();
}
