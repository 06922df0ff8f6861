/*
 * Memberless FeedAction subtype, used through the shared INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class LoadingAction extends FeedAction {

    public static final LoadingAction INSTANCE = new LoadingAction();
}
