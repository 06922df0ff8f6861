package com.zendevia.videofeed.internal;

/**
 * Singleton action with no state; every use shares the INSTANCE below.
 */
public final class DismissAction extends FeedAction {

    public static final DismissAction INSTANCE = new DismissAction();
}
