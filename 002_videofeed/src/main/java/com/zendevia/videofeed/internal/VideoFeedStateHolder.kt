/*
 * Holds the video feed's state: FeedStateUpdateCoroutine combines a local MutableStateFlow with
 * the repository's feed elements and current index and the picture-in-picture flag into one
 * StateFlow. loadFirstPage fetches a page, reports failures, sends an intent for empty or
 * successful results, and folds every result into state through updateState. sendAction launches
 * its work on the same lazily created scope.
 */
package com.zendevia.videofeed.internal

import com.zendevia.error.FwErrorReporter
import com.zendevia.error.videofeed.VideoFeedError
import com.zendevia.feed.FeedRepository
import com.zendevia.feed.FeedResult
import com.zendevia.player.common.pip.PipCommander
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.videofeed.internal.util.DeckPlayerHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class VideoFeedStateHolder(
    internal val embedInstanceId: String,
    internal val feedRepository: FeedRepository,
    private val playerManager: DeckPlayerHolder,
    private val pipObservable: PipObservable,
    internal val pipCommander: PipCommander,
    private val errorReporter: FwErrorReporter,
    aspectRatio: Double
) {

    /**
     * Lazy, but building state during construction already forces it.
     */
    private val coroutineScope = lazy(MainScopeProvider)

    /**
     * No replay and no buffer: with no collectors an emitted effect is dropped, otherwise emit
     * suspends until each collector takes it.
     */
    private val mutableEvents = MutableSharedFlow<FeedEffect>()
    val events: SharedFlow<FeedEffect> = mutableEvents.asSharedFlow()

    private val mutableState: MutableStateFlow<VideoFeedState> = MutableStateFlow(
        VideoFeedState(
            aspectRatio,
            embedInstanceId,
            emptyList(),
            false,
            false,
            0,
            -1,
            null,
            false,
            InitialFeedStatus,
            true
        )
    )

    /**
     * Eager start keeps it collecting from construction, so value stays current without
     * subscribers.
     */
    val state: StateFlow<VideoFeedState> =
        combine(
            mutableState,
            feedRepository.feedElements,
            feedRepository.currentFeedElementIndex,
            pipObservable.isInPipModeStateFlow,
            FeedStateUpdateCoroutine(this)
        ).stateIn(
            scope = coroutineScope.value,
            started = SharingStarted.Eagerly,
            initialValue = mutableState.value
        )

    private var loadJob: Job? = null

    /**
     * Error branches only report; every result still reaches updateState.
     */
    internal suspend fun loadFirstPage() {
        val result = feedRepository.getFeedElements()

        when (result) {
            is FeedResult.EndOfFeed -> sendAction(EmptyFeedIntent)
            is FeedResult.Error.NoInternetConnectionError -> errorReporter.report(
                VideoFeedError.LoadingFirstPageFailed(
                    cause = VideoFeedError.Cause.NO_INTERNET_CONNECTION
                )
            )

            is FeedResult.Error.GeneralError -> errorReporter.report(
                VideoFeedError.LoadingFirstPageFailed(
                    message = result.e?.message ?: "Unknown error",
                    cause = VideoFeedError.Cause.UNKNOWN
                )
            )

            is FeedResult.Success<*> -> sendAction(LoadDataIntent)
        }

        updateState(FeedResultStateUpdate(this, result))
    }

    /**
     * Returns at once; the emission runs in a new coroutine.
     */
    fun sendAction(intent: FeedIntent?) {
        coroutineScope.value.launch(block = EmitEventCoroutine(this, intent))
    }

    fun updateState(function: (VideoFeedState) -> VideoFeedState) {
        // update retries the transform on contention, so function may run more than once and
        // should have no side effects.
        mutableState.update {
            function(it)
        }
    }

}
