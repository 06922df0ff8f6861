// Stand-in for the outside SDK's com.zendevia.analyticsevents.VideoInfo: what a host is told of
// a video in a feed.
package com.zendevia.analyticsevents

import com.zendevia.common.feed.FeedElement

data class VideoInfo(
    val id: String,
    val caption: String,
    val embedInstanceId: String,
    val feedType: String,
    val channelId: String?,
    val playlistId: String?,
)

fun FeedElement.toVideoInfo(embedInstanceId: String, feedType: String, channelId: String?, playlistId: String?) =
    VideoInfo(id, caption, embedInstanceId, feedType, channelId, playlistId)
