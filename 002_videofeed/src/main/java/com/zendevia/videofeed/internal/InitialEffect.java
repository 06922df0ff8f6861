/*
 * A fieldless feed effect for the start, passed around as INSTANCE.
 */
package com.zendevia.videofeed.internal;

public final class InitialEffect implements FeedEffect {
   public static final InitialEffect INSTANCE = new InitialEffect();
}
