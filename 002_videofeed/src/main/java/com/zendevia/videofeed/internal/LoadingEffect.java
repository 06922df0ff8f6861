/*
 * A fieldless feed effect for loading, shared through INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class LoadingEffect implements FeedEffect {
   public static final LoadingEffect INSTANCE = new LoadingEffect();
}
