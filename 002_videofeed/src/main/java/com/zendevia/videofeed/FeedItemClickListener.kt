package com.zendevia.videofeed

import com.zendevia.analyticsevents.VideoInfo

/**
 * Interface to handle clicks on feed items in a Firework video feed.
 * Allows the application to respond to user interactions with video feed items.
 */
public interface FeedItemClickListener {
    /**
     * Called when an item in the feed is clicked.
     *
     * @param feedItem The clicked feed item containing detailed information about the video.
     */
    public fun onItemClicked(feedItem: FeedItem)

    /**
     * Represents a clickable item in the Firework video feed.
     * This data class encapsulates all the relevant information about a single video item.
     *
     * @param id The unique identifier of the video.
     * @param title The title of the video.
     * @param indexInTheList The position index of the video in the current feed list.
     * @param duration The duration of the video.
     * @param videoInfo A description of the video's metadata and analytics information.
     */
    public data class FeedItem(
        val id: String,
        val title: String,
        val indexInTheList: Int,
        val duration: Long,
        val videoInfo: VideoInfo
    )
}
