/*
 * Marker interface with no methods for implementers to supply.
 */
package com.zendevia.videofeed.internal;

public interface FeedEvent {
}
