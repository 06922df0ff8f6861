/*
 * A fieldless feed effect for idling, passed around as INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class IdleEffect implements FeedEffect {
   public static final IdleEffect INSTANCE = new IdleEffect();
}
