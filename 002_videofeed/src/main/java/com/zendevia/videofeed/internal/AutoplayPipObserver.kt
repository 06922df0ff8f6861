/*
 * Reacts to picture-in-picture changes: when PiP turns on for this store's own embed instance, it
 * cancels any running load and stops autoplay.
 */
package com.zendevia.videofeed.internal

internal class AutoplayPipObserver(private val owner: VideoFeedStateStore) {
    suspend operator fun invoke(isInPip: Boolean) {
        val embedInstance = owner.embedInstanceId
        if (isInPip && owner.pipObservable.getEmbedInstanceId() == embedInstance) {
            owner.loadJob?.cancel()
            owner.playerManager.stopAutoplay()
        }
    }
}
