package com.zendevia.videofeed.internal

/**
 * Internal use only.
 *
 * Suspending `(Boolean) -> Unit` collector for
 * [com.zendevia.player.common.pip.PipObservable.isInPipModeStateFlow].
 *
 * When PiP mode is on and the PiP belongs to this embed instance, cancels the player job and stops
 * the player manager. Comparing `embedInstanceId` keeps other embed instances from reacting to a PiP
 * that isn't theirs.
 */
internal class PipEntryCollector(
    private val store: VideoFeedStore
) {
    /**
     * Each true emission for this embed repeats the cancel and stop calls.
     */
    suspend fun emit(isInPip: Boolean) {
        if (isInPip && store.pipObservable.embedInstanceId == store.embedInstanceId) {
            // Order matters: the player job is cancelled before playback stops, so it cannot
            // restart the player. PiP exits (false) are ignored.
            store.playerJob?.cancel()
            // Runs even when playerJob is null, so playback stops with no job attached.
            store.playerManager.stop()
        }
    }
}
