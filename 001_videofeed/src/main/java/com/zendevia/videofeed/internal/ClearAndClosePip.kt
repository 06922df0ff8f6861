package com.zendevia.videofeed.internal

/**
 * Internal use only.
 *
 * Handles a PiP "Close" tap. Clears feed data and asks the
 * [com.zendevia.player.common.pip.PipCommander] to close the PiP of this embed instance.
 */
internal class ClearAndClosePip(
    private val store: VideoFeedStore
) {
    suspend operator fun invoke() {
        // Data is cleared before the close request, so the feed is already empty when the PiP
        // closes.
        store.feedRepository.clearData()
        store.pipCommander.closePip(store.embedInstanceId)
    }
}
