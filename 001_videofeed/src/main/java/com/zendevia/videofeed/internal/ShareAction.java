package com.zendevia.videofeed.internal;

/**
 * Singleton action with no state; every use shares the INSTANCE below.
 */
public final class ShareAction extends FeedAction {

    public static final ShareAction INSTANCE = new ShareAction();
}
