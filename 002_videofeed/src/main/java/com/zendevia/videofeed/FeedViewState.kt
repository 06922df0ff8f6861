package com.zendevia.videofeed

/**
 * Sealed interface representing the various states of a Firework video feed view.
 * This sealed hierarchy allows for exhaustive when expressions and type-safe state handling.
 *
 * @see FeedViewStateListener for observing these state changes
 */
public sealed interface FeedViewState {
    /**
     * Loading state while the feed is loading content.
     */
    public object Loading : FeedViewState

    /**
     * Successful data load state.
     * Indicates the video feed content has loaded.
     */
    public object LoadData : FeedViewState

    /**
     * Empty feed state when no video content is available.
     */
    public object EmptyFeed : FeedViewState

    /**
     * End of feed state when there are no more videos to load.
     * This indicates that the user has reached the end of available content.
     */
    public object EndOfFeed : FeedViewState

    /**
     * Error state containing details about what went wrong.
     *
     * @param message A human-readable error description.
     */
    public data class Error(val message: String) : FeedViewState
}
