package com.zendevia.videofeed.internal.util

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands [downstream] the inline player's states while [owner] has the player; the states of
 * another item's playback do not reach it.
 */
internal class LifecycleAwareCollector(
    private val downstream: FlowCollector<PlaybackUiState>,
    private val owner: RecyclerView.ViewHolder,
) : FlowCollector<PlaybackUiState> {
    override suspend fun emit(value: PlaybackUiState) {
        // Owners are compared by identity. A reset state, which has no owner, is not passed on
        // either.
        if (value.owner === owner) downstream.emit(value)
    }
}
