package com.zendevia.videofeed.internal;

/**
 * Singleton action with no state; every use shares the INSTANCE below.
 */
public final class RefreshAction extends FeedAction {

    public static final RefreshAction INSTANCE = new RefreshAction();
}
