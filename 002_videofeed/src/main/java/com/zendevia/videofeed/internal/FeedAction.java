/*
 * Empty abstract base for one-off feed commands such as ScrollToPosition.
 */
package com.zendevia.videofeed.internal;

public abstract class FeedAction {
}
