package com.zendevia.videofeed

import com.zendevia.videofeed.internal.adapters.FeedItem

/**
 * Submits the list of feed items to the adapter and requests a layout pass once the list
 * has been applied.
 */
internal fun FwVideoFeedView.submitFeedItems(feedItems: List<FeedItem>) {
    // The layout request runs in the commit callback, so it sees the new list rather than the
    // previous one.
    listAdapter.submitList(feedItems) {
        binding.recyclerView.requestLayout()
    }
}
