package com.zendevia.videofeed.internal;

/**
 * Singleton action with no state; every use shares the INSTANCE below.
 */
public final class RetryAction extends FeedAction {

    public static final RetryAction INSTANCE = new RetryAction();
}
