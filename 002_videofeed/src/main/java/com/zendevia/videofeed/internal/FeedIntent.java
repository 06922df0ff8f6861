/*
 * Empty marker interface that BaseFeedIntent implements; it declares no methods.
 */
package com.zendevia.videofeed.internal;

public interface FeedIntent {
}
