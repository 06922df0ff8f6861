/*
 * Marker interface shared by the loading, empty and base state types.
 */
package com.zendevia.videofeed.internal;

public interface FeedUiState {
}
