/*
 * Drives a video feed by merging repository data, autoplay flags, picture-in-picture mode and a
 * load effect into one observable state. Feed items, current index, autoplay position, the
 * temporary-disable flag and PiP mode are combined into a State, which is then overlaid with the
 * latest effect. loadFirstPage fetches the first page, reports any error, queues a follow-up
 * action on success or end of feed, and then sets the effect. Actions are emitted from the view
 * model's own main-thread scope. Visibility changes scroll back to the current item and, when
 * autoplay is on, mark it temporarily disabled while the feed is hidden.
 */
package com.zendevia.videofeed.internal

import com.zendevia.error.FwErrorReporter
import com.zendevia.error.videofeed.VideoFeedError
import com.zendevia.feed.FeedRepository
import com.zendevia.feed.FeedResult
import com.zendevia.player.common.pip.PipCommander
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.viewoptions.ItemShape
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class VideoFeedViewModel(
    private val embedInstanceId: String,
    private val feedRepository: FeedRepository,
    private val autoplayPlayerManager: PlayerHolder,
    private val pipObservable: PipObservable,
    private val pipCommander: PipCommander,
    private val errorReporter: FwErrorReporter,
    private val itemShape: ItemShape,
) {

    /**
     * Although the scope is lazy, the state property's stateIn reads it during construction, so it
     * exists from the start and every launch runs on the main dispatcher.
     */
    private val scope by lazy { MainScopeProvider() }
    /**
     * Starts as InitialEffect until the first page load replaces it.
     */
    private val effects = MutableStateFlow<FeedEffect>(InitialEffect.INSTANCE)
    /**
     * With no replay or buffer, an emitted action reaches only current collectors and is dropped
     * when none are subscribed.
     */
    private val intents = MutableSharedFlow<FeedAction>()

    private var autoplayEnabled = false
    // true while the feed is hidden and autoplay is enabled
    private val temporarilyDisableAutoplay =
        MutableStateFlow(false)
    private val autoPlayPosition = MutableStateFlow(0)
    /**
     * feedViewState follows effects, so an effect change alone, such as a failed first page, emits
     * a new state.
     */
    val state: StateFlow<Any> = combine(
        feedRepository.feedElements,
        feedRepository.currentFeedElementIndex,
        autoPlayPosition,
        temporarilyDisableAutoplay,
        pipObservable.isInPipModeStateFlow(),
    ) { feedElements, currentFeedElementIndex, autoPlayPosition, isAutoplayTemporarilyDisabled, isInPip ->
        State(
            aspectRatio = itemShape.aspectRatio,
            embedInstanceId = embedInstanceId,
            feeds = feedElements,
            isAutoPlayEnabled = autoplayEnabled,
            isAutoplayTemporarilyDisabled = isAutoplayTemporarilyDisabled,
            autoPlayPosition = autoPlayPosition,
            currentFeedElementPosition = currentFeedElementIndex,
            currentFeedElementId = feedElements.getOrNull(currentFeedElementIndex)?.id,
            isInPip = isInPip,
            feedViewState = effects.value,
            muteAudio = itemShape.muted
        )
    }
        .combine(effects) { state, effect -> state.copy(feedViewState = effect) }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    private var loadJob: Job? = null

    /**
     * Returns at once and emits the action from a new coroutine on the main scope, so callers need
     * not suspend.
     */
    fun sendAction(feedAction: FeedAction) {
        scope.launch {
            intents.emit(feedAction)
        }
    }

    /**
     * Suspends on the repository fetch. An error is reported, or an action queued, before the
     * effect changes. Example: a NoInternetConnectionError reports cause NO_INTERNET_CONNECTION
     * without a message, then sets ErrorState with No internet connection.
     */
    suspend fun loadFirstPage() {
        val result = feedRepository.getFeedElements()
        when (result) {
            is FeedResult.Error.GeneralError -> {
                // The cause is always UNKNOWN here, and the message falls back to Unknown error
                // when the exception or its message is null.
                errorReporter.report(
                    VideoFeedError.LoadingFirstPageFailed(
                        result.e?.message ?: "Unknown error",
                        VideoFeedError.Cause.UNKNOWN
                    )
                )
            }

            is FeedResult.Error.NoInternetConnectionError -> {
                errorReporter.report(
                    VideoFeedError.LoadingFirstPageFailed(
                        cause = VideoFeedError.Cause.NO_INTERNET_CONNECTION
                    )
                )
            }

            is FeedResult.EndOfFeed -> {
                sendAction(EndOfFeedReachedAction)
            }

            is FeedResult.Success -> {
                sendAction(LoadDataAction)
            }
        }
        // Both EndOfFeed and Success end in the idle effect; only errors carry a message.
        effects.value = when (result) {
            is FeedResult.Error.NoInternetConnectionError -> ErrorState("No internet connection")
            is FeedResult.Error.GeneralError -> ErrorState(result.e?.message ?: "Unknown error")
            is FeedResult.EndOfFeed, FeedResult.Success -> {
                IdleEffect.INSTANCE
            }
        }
    }

    /**
     * Only a visible feed asks for a scroll to the repository's current index. The temporary flag
     * takes the inverse of visibility only when autoplay is enabled; with autoplay off, hiding the
     * feed leaves the flag unchanged.
     */
    fun onFeedVisibilityChanged(visible: Boolean) {
        if (visible) {
            sendAction(ScrollToPosition(index = feedRepository.currentFeedElementIndex.value))
        }
        if (autoplayEnabled) {
            temporarilyDisableAutoplay.value = !visible
        }
    }
}
