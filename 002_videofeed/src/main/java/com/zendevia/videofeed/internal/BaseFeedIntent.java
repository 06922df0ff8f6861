/*
 * Empty abstract base that gives feed intents the FeedIntent marker type.
 */
package com.zendevia.videofeed.internal;

public abstract class BaseFeedIntent implements FeedIntent {
}
