/*
 * Immutable snapshot of what the video feed renders: layout ratio, items and current position,
 * autoplay and PiP flags, view effect and mute setting. Updates produce altered copies of it.
 */
package com.zendevia.videofeed.internal

import com.zendevia.common.feed.FeedElement

internal data class State(
    val aspectRatio: Double,
    val embedInstanceId: String?,
    val feeds: List<FeedElement>,
    val isAutoPlayEnabled: Boolean,
    val isAutoplayTemporarilyDisabled: Boolean,
    val autoPlayPosition: Int,
    val currentFeedElementPosition: Int,
    val currentFeedElementId: String?,
    val isInPip: Boolean,
    val feedViewState: FeedEffect,
    val muteAudio: Boolean
)
