/*
 * A fieldless feed intent to load data, passed around as INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class LoadDataIntent implements FeedIntent {
   public static final LoadDataIntent INSTANCE = new LoadDataIntent();
}
