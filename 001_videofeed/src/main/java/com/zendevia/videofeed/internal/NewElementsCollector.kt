/*
 * Reports to the owner's load reporter the elements whose ids are not in the passed set, then adds
 * those ids. An empty list clears the set, so every later element counts as new.
 */
package com.zendevia.videofeed.internal

import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.feed.FeedElement
import com.zendevia.datatracking.FeedResourceInfoProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect only those items that were not recorded before
 */
internal class NewElementsCollector(
    private val seenIds: HashSet<String>,
    private val owner: VideoFeedStore
) : FlowCollector<List<FeedElement>> {

    override suspend fun emit(value: List<FeedElement>) {
        if (value.isEmpty()) {
            // An empty list means the feed was cleared, so the recorded ids start over.
            seenIds.clear()
        } else {
            // Example: with {a} recorded, the list [a, b] gives newItems [b].
            val newItems = value.filter { !seenIds.contains(it.id) }
            if (newItems.isNotEmpty()) {
                seenIds.addAll(newItems.map { it.id })
                val embedInstanceId = owner.embedInstanceId
                val feedLoadReporter = owner.feedLoadReporter
                // One report call per emission, carrying every new element with its feed type,
                // channel and playlist ids.
                feedLoadReporter.report(newItems.map {
                    val feedResourceProvider = FeedResourceInfoProvider(it.feedResource)
                    it.toVideoInfo(
                        embedInstanceId = embedInstanceId,
                        feedType = feedResourceProvider.feedType,
                        channelId = feedResourceProvider.channelId,
                        playlistId = feedResourceProvider.playlistId,
                    )
                })
            }
        }
    }
}
