/*
 * A fieldless feed action that asks to load data, shared through INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class LoadDataAction extends FeedAction {
   public static final LoadDataAction INSTANCE = new LoadDataAction();
}
