/*
 * A fieldless feed intent for loading, passed around as INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class LoadingIntent implements FeedIntent {
   public static final LoadingIntent INSTANCE = new LoadingIntent();
}
