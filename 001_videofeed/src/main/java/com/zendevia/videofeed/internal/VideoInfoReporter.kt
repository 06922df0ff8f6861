/*
 * A flow collector that sends each feed element to the load reporter once, keeping the ids it has
 * reported in the set it is given. An empty list clears that set, so later elements are reported
 * again.
 */
package com.zendevia.videofeed.internal

import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.feed.FeedElement
import com.zendevia.datatracking.FeedResourceInfoProvider
import kotlinx.coroutines.flow.FlowCollector

internal class VideoInfoReporter(
    private val reportedIds: HashSet<String>,
    private val viewModel: VideoFeedStateHolder,
) : FlowCollector<List<FeedElement>> {

    override suspend fun emit(value: List<FeedElement>) {
        // An empty emission resets tracking, so a reloaded feed reports all of its elements anew.
        if (value.isEmpty()) {
            reportedIds.clear()
        } else {
            // For example, with a already reported and the list [a, b], only b is kept.
            val feeds = value.filter { reportedIds.contains(it.id).not() }
            if (feeds.isNotEmpty()) {
                reportedIds.addAll(feeds.map { it.id })
                viewModel.feedLoadReporter.report(
                    feeds.map { feedElement ->
                        FeedResourceInfoProvider(feedElement.feedResource).let {
                            feedElement.toVideoInfo(
                                embedInstanceId = viewModel.embedInstanceId,
                                feedType = it.feedType,
                                channelId = it.channelId,
                                playlistId = it.playlistId
                            )
                        }
                    }
                )
            }
        }
    }
}
