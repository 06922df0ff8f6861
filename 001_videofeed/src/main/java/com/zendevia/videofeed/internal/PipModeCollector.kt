package com.zendevia.videofeed.internal

import kotlinx.coroutines.flow.FlowCollector

internal class PipModeCollector(
    private val viewModel: VideoFeedStateHolder
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Only reacts when PiP is entered for this same embed instance; other instances' PiP
        // leaves this player untouched.
        if (value && viewModel.pipObservable.embedInstanceId == viewModel.embedInstanceId) {
            // The position update is stopped before the player is released.
            viewModel.setPositionJob?.cancel()
            viewModel.playerManager.release()
        }
    }
}
