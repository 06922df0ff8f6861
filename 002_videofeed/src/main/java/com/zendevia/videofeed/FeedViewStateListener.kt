package com.zendevia.videofeed

/**
 * Interface for listening to changes in the video feed view state.
 * Implement this interface to receive updates about loading, content availability and error states.
 *
 * @see FeedViewState
 * @see FwVideoFeedView.setOnFeedViewStateListener
 */
public fun interface FeedViewStateListener {
    /**
     * Called when the video feed's state changes.
     *
     * @param feedViewState The new state of the video feed.
     */
    public fun onLoadStateChanged(feedViewState: FeedViewState)
}
