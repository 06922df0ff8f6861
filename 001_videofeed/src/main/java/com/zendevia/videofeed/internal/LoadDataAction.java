/*
 * A fieldless feed action that asks to load data, reused via INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class LoadDataAction extends FeedAction {

    public static final LoadDataAction INSTANCE = new LoadDataAction();
}
