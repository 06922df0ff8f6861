/*
 * Builds the deck's item list from each State. Every feed element becomes a PlayerDeckItem that
 * carries the State's aspect ratio and mute setting, plus autoplay, picture-in-picture, live badge
 * and trailer flags computed for that element.
 */
package com.zendevia.videofeed

import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.videofeed.internal.State
import com.zendevia.videofeed.internal.adapters.PlayerDeckItem
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerDeckItemsCollector(
    private val downstream: FlowCollector<List<PlayerDeckItem>>,
    private val view: FwPlayerDeckView
) : FlowCollector<State> {
    /**
     * Emits exactly one list per State, in feed order, with one item per feed element. An
     * empty feed emits an empty list.
     */
    override suspend fun emit(value: State) {
        // Queried lazily, only for items while in picture-in-picture
        val pipEmbedInstanceId = PipEmbedInstanceId(view)
        // At most one item autoplays. For example, with autoPlayPosition 2, autoplay enabled, not
        // in PiP and not temporarily disabled, only index 2 gets true. If any of these conditions
        // fails, every item gets false.
        val itemList = value.feeds.mapIndexed { index, feedElement ->
            val isAutoPlay = if (value.isAutoPlayEnabled &&
                index == value.autoPlayPosition &&
                !value.isInPip &&
                !value.isAutoplayTemporarilyDisabled
            ) {
                when (feedElement) {
                    is Livestream, is Video -> true
                }
            } else {
                false
            }
            // isInPip needs four things: the State in PiP, the view's embed id equal to the
            // State's, a non-null current element id, and that id matching this element. REPLAY
            // livestreams get no live badge, and IDLE ones are marked as trailers.
            PlayerDeckItem(
                feedElement = feedElement,
                aspectRatio = value.aspectRatio,
                muteAudio = value.muteAudio,
                isAutoPlay = isAutoPlay,
                isInPip = value.isInPip &&
                    pipEmbedInstanceId() == value.embedInstanceId &&
                    value.currentFeedElementId != null &&
                    feedElement.id == value.currentFeedElementId,
                showLiveBadge = feedElement is Livestream && feedElement.status != LivestreamStatus.REPLAY,
                isTrailer = feedElement is Livestream && feedElement.status == LivestreamStatus.IDLE
            )
        }
        downstream.emit(itemList)
    }
}
