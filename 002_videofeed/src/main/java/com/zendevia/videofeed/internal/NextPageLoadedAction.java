/*
 * A fieldless feed action for a loaded next page, reused via INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class NextPageLoadedAction extends FeedAction {
   public static final NextPageLoadedAction INSTANCE = new NextPageLoadedAction();
}
