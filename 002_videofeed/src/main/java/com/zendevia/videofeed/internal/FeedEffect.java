/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package com.zendevia.videofeed.internal;

public interface FeedEffect {
}
