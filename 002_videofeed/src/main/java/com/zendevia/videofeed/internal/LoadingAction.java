/*
 * A fieldless feed action for loading, reused via INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class LoadingAction extends FeedAction {
   public static final LoadingAction INSTANCE = new LoadingAction();
}
