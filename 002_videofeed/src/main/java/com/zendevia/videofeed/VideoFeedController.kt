/*
 * Lets callers reload a video feed and register listeners for its errors, view states and item
 * clicks.
 */
package com.zendevia.videofeed

import com.zendevia.error.FwErrorListener

interface VideoFeedController {
    fun setOnErrorListener(listener: FwErrorListener)

    fun refresh()

    fun setOnFeedViewStateListener(feedViewStateListener: FeedViewStateListener)

    fun setOnFeedItemClickListener(feedItemClickListener: FeedItemClickListener)
}
