/*
 * Turns a view's XML attributes into a BaseOption that says which feed to load and what color the
 * progress bar is. The public-facing from call builds the option, and the private TypedArray
 * extensions each read one attribute. The feed-resource index picks a FeedResource variant, and
 * that variant then decides which ID attributes must be present. A missing or blank required ID,
 * or an unknown index, throws IllegalStateException through error(), so bad layout XML fails while
 * the view is being built.
 */
package com.zendevia.videofeed.options

import android.content.res.TypedArray
import com.zendevia.common.feed.FeedResource
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.BaseOption

object BaseOptionAttributesMapper {

    private const val DEFAULT_FEED_RESOURCE_INDEX = 0

    /**
     * Returns null when the attribute is not set at all, so "no color given" stays separate from
     * any real color value.
     */
    private fun TypedArray.getProgressBarColor(): Int? {
        return if (hasValue(R.styleable.FwVideoFeedView_fw_progressBarColor)) {
            getColor(R.styleable.FwVideoFeedView_fw_progressBarColor, 0)
        } else {
            null
        }
    }

    /**
     * The index picks the variant and then reads only the IDs that variant needs; for example,
     * index 2 needs both fw_channelId and fw_playlistId, while index 0 needs no ID.
     */
    private fun TypedArray.getFeedResource(): FeedResource = when (
        getInt(
            R.styleable.FwVideoFeedView_fw_feedResource, DEFAULT_FEED_RESOURCE_INDEX
        )
    ) {
        0 -> FeedResource.Discovery
        1 -> FeedResource.Channel(getChannelId())
        2 -> FeedResource.Playlist(getChannelId(), getPlaylistId())
        3 -> FeedResource.SingleContent(getElementId())
        else -> error("Illegal feed resource")
    }

    /**
     * A missing string becomes "" first, so an absent attribute and a blank one such as "  " both
     * fail the same isNotBlank check and throw.
     */
    private fun TypedArray.getChannelId(): String {
        return (
            getString(
                R.styleable.FwVideoFeedView_fw_channelId,
            ) ?: ""
            ).takeIf { it.isNotBlank() }
            ?: error("Illegal Channel ID")
    }

    private fun TypedArray.getPlaylistId(): String {
        return (
            getString(
                R.styleable.FwVideoFeedView_fw_playlistId,
            ) ?: ""
            ).takeIf { it.isNotBlank() }
            ?: error("Illegal Playlist ID")
    }

    private fun TypedArray.getElementId(): String {
        return (
            getString(
                R.styleable.FwVideoFeedView_fw_contentId,
            )
                ?: ""
            ).takeIf { it.isNotBlank() }
            ?: error("Illegal Element ID")
    }

    /**
     * The feed resource is read before the progress bar color, so an invalid feed setup throws
     * before any other attribute is looked at.
     */
    internal fun from(a: TypedArray): BaseOption = BaseOption.Builder()
        .feedResource(a.getFeedResource())
        .progressBarColor(a.getProgressBarColor())
        .build()
}
