package com.zendevia.videofeed

import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.feed.Video
import com.zendevia.common.feed.videoId
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.videofeed.internal.OpenFeedElementAtIndex
import com.zendevia.videofeed.internal.adapters.FeedItem

/**
 * Called by the feed recycler when a feed item is tapped.
 *
 * Responsibilities:
 * - Build a structured analytics payload (VideoInfo)
 * - Give the host app a chance to handle the click via [OnClickFeedItemListener]
 * - If the app does not handle the click:
 *   - Dispatch [OpenFeedElementAtIndex] into the ViewModel for the tapped element
 *   - Notify the optional [FeedItemClickListener]
 */
internal class FeedItemClickHandler(
    private val feedView: FwVideoFeedView
) : ((FeedItem, Int) -> Unit) {
    override fun invoke(feedItem: FeedItem, index: Int) {
        val feedElement = feedItem.feedElement
        val feedResourceInfo = FeedResourceInfoProvider(feedElement.feedResource)
        val videoInfo = feedElement.toVideoInfo(
            feedView.embedInstanceId,
            feedResourceInfo.feedType,
            feedResourceInfo.channelId,
            feedResourceInfo.playlistId
        )
        // A null custom listener or a false result both count as unhandled; only an explicit true
        // stops the default handling.
        val handledByCustomListener =
            feedView.onClickFeedItemListener?.onClickFeedItem(index, videoInfo) == true

        // The ViewModel is told to open the element before the click listener is notified, and
        // both are skipped together when the host handles the click.
        if (!handledByCustomListener) {
            // Let the ViewModel open the tapped element
            feedView.viewModel.dispatchEvent(
                OpenFeedElementAtIndex(
                    feedElement.id,
                    feedElement.variant,
                    feedElement.posterId,
                    index,
                    feedElement,
                )
            )
            feedView.feedItemClickListener?.onItemClicked(
                FeedItemClickListener.FeedItem(
                    feedElement.videoId,
                    feedElement.caption,
                    index,
                    (feedElement as? Video)?.duration?.toLong() ?: 0L,
                    videoInfo
                )
            )
        }
    }
}
