/*
 * Empty abstract root type; LoadingAction is one of its subclasses.
 */
package com.zendevia.videofeed.internal;

public abstract class FeedAction {
}
