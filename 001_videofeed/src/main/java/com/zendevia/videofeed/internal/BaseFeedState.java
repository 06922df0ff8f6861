/*
 * Empty abstract base; its subclasses all count as FeedUiState values.
 */
package com.zendevia.videofeed.internal;

public abstract class BaseFeedState implements FeedUiState {
}
