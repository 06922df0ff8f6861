package com.zendevia.videofeed

import com.zendevia.error.FwErrorListener
import com.zendevia.player.common.videoload.OnFeedLoadListener

/**
 * Only refresh, setOnErrorListener and setOnFeedViewStateListener must be implemented. The other
 * setters default to doing nothing, so a listener passed to an implementation that does not
 * override them is silently dropped.
 */
public interface VideoFeedController {
    /**
     * Calling this will perform a refresh of the feed data.
     */
    public fun refresh()

    /**
     * Sets a [FeedItemClickListener] to handle click events on a feed item.
     *
     * @param feedItemClickListener An implementation of FeedItemClickListener.
     */
    @Deprecated(message = "Use setOnClickFeedItemListener instead", replaceWith = ReplaceWith("setOnClickFeedItemListener"))
    public fun setOnFeedItemClickListener(feedItemClickListener: FeedItemClickListener) {
        // Do nothing
    }

    /**
     * Sets a [OnClickFeedItemListener] to handle click events on a feed item.
     * @param listener An implementation of OnClickFeedItemListener as a lambda
     * function.
     */
    public fun setOnClickFeedItemListener(listener: OnClickFeedItemListener) {
        // Do nothing
    }
    /**
     * Sets an [FwErrorListener] to listen for any runtime errors.
     */
    public fun setOnErrorListener(listener: FwErrorListener)

    /**
     * Sets a given [FeedViewStateListener] to listen to updates to the feed.
     */
    public fun setOnFeedViewStateListener(feedViewStateListener: FeedViewStateListener)

    /**
     * Sets the given [OnFeedLoadListener] to listen for feed load events.
     */
    public fun setOnFeedLoadListener(listener: OnFeedLoadListener) {
        // Do nothing
    }

}
