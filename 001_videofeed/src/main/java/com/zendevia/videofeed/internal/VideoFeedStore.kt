package com.zendevia.videofeed.internal

import com.zendevia.error.FwErrorReporter
import com.zendevia.error.videofeed.VideoFeedError
import com.zendevia.feed.FeedRepository
import com.zendevia.feed.FeedResult
import com.zendevia.feed.fullscreen.FullscreenStateHolder
import com.zendevia.player.common.pip.PipCommander
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.common.videoload.FeedLoadReporter
import com.zendevia.common.feed.FeedElement
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Internal use only.
 *
 * Owns the mutable UI state (`mutableState`) and exposes the combined [state] StateFlow. Holds the
 * [scope], the current paging [feedJob], and the helpers [updateState] / [emitEvent] used to mutate
 * state and fire one-shot UI events. Page loads are started through [requestPage].
 */
internal class VideoFeedStore(
    val embedInstanceId: String,
    val feedRepository: FeedRepository,
    val fullscreenStateHolder: FullscreenStateHolder,
    val playerManager: DeckPlayerManager,
    val pipObservable: PipObservable,
    val pipCommander: PipCommander,
    val errorReporter: FwErrorReporter,
    val feedLoadReporter: FeedLoadReporter,
    videoAspectRatio: Double,
    val maxItemCount: Int?
) {
    private val scope by lazy { MainScopeFactory() }
    var playerJob: Job? = null
    var feedJob: Job? = null
    private var endOfFeedReached: Boolean = false

    private val mutableState = MutableStateFlow(
        State(
            aspectRatio = videoAspectRatio,
            embedInstanceId = embedInstanceId,
            feeds = emptyList(),
            isAutoPlayEnabled = false,
            isAutoplayTemporarilyDisabled = false,
            autoPlayPosition = 0,
            currentFeedElementPosition = -1,
            currentFeedElementId = null,
            isInPip = false,
            feedViewState = InitialEvent.INSTANCE,
            muteAudio = true
        )
    )

    private val mutableEvents = MutableSharedFlow<FeedUiState>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Emits the given [FeedUiState] event after yielding once.
     */
    internal fun emitEvent(event: FeedUiState) {
        scope.launch {
            // The yield lets the caller finish before the event is emitted. The shared flow has no
            // replay, so events emitted with no collector are lost.
            yield()
            mutableEvents.emit(event)
        }
    }

    /**
     * Internal use only.
     *
     * Updates the state in a thread-safe manner.
     *
     * @param update The update to apply to the state.
     */
    internal fun updateState(update: (State) -> State) {
        mutableState.update(update)
    }

    /**
     * Public combined state stream. Combines the mutable state with feed elements, the current index and
     * the PiP flag, and clamps the visible elements when [maxItemCount] is set.
     */
    val state: StateFlow<State> = combine(
        mutableState,
        feedRepository.feedElements,
        feedRepository.currentFeedElementIndex,
        pipObservable.isInPipModeStateFlow
    ) { currentState, feedElements, currentFeedElementIndex, isInPipState ->
        val actualFeedElements = maxItemCount?.let { feedElements.take(it) } ?: feedElements
        // With maxItemCount set, an index outside the clamped list becomes -1, e.g. count 5 and
        // index 7 gives position -1.
        val limitedIndex = if (maxItemCount != null && (currentFeedElementIndex < 0 || currentFeedElementIndex >= actualFeedElements.size)) -1 else currentFeedElementIndex
        // Without a max item count the id comes from the repository directly rather than from the
        // index.
        val currentFeedElementId = if (maxItemCount != null) actualFeedElements.getOrNull(limitedIndex)?.id else feedRepository.getCurrentFeedElement()?.id
        currentState.copy(
            feeds = actualFeedElements,
            currentFeedElementPosition = limitedIndex,
            currentFeedElementId = currentFeedElementId,
            isInPip = isInPipState
        )
    }.stateIn(
        scope,
        SharingStarted.Eagerly,
        mutableState.value
    )

    /**
     * Internal use only.
     *
     * Collects [FeedRepository.feedElements] for as long as the caller stays active, with a collector
     * that shares one fresh set across all emissions.
     */
    internal suspend fun collectSeenIds(): Nothing {
        // One set is shared across every emission, so ids seen earlier persist for this whole
        // collection.
        val seenIds = HashSet<String>()
        feedRepository.feedElements.collect(NewElementsCollector(seenIds, this))
    }

    /**
     * Loads the first page or more feed elements based on [type], reports failures and records the
     * outcome in the state.
     */
    internal suspend fun loadPage(type: PageLoadKind) {
        emitEvent(LoadingFeedState.INSTANCE)
        // A first page starts autoplay again from item 0; a next page keeps the current item.
        if (type == PageLoadKind.FirstPage) updateState { it.copy(autoPlayPosition = 0) }
        updateState(LoadingEventUpdate)
        val result = when (type) {
            PageLoadKind.FirstPage -> feedRepository.getFeedElements()
            PageLoadKind.NextPage -> feedRepository.getMoreFeedElements()
        }
        // Only GeneralError contributes a message; it falls back to "Unknown error" when the
        // exception or its message is null.
        val errorMessage = (result as? FeedResult.Error.GeneralError)?.let {
            it.e?.message ?: "Unknown error"
        }
        when (result) {
            is FeedResult.Error -> {
                val cause = when (result) {
                    is FeedResult.Error.NoInternetConnectionError -> VideoFeedError.Cause.NO_INTERNET_CONNECTION
                    is FeedResult.Error.GeneralError -> VideoFeedError.Cause.UNKNOWN
                }
                val error = when (type) {
                    PageLoadKind.FirstPage -> VideoFeedError.LoadingFirstPageFailed(
                        message = errorMessage,
                        cause = cause
                    )
                    PageLoadKind.NextPage -> VideoFeedError.LoadingNextPageFailed(
                        message = errorMessage,
                        cause = cause
                    )
                }
                // Both pages report through the same reporter; only the error type differs.
                errorReporter.report(error)
            }
            is FeedResult.EndOfFeed -> {
                // Only a next-page end of feed blocks later next-page requests; a first-page end
                // of feed does not.
                if (type == PageLoadKind.NextPage) endOfFeedReached = true
                emitEvent(if (type == PageLoadKind.FirstPage) EmptyFeedState.INSTANCE else EndOfFeedState.INSTANCE)
            }

            is FeedResult.Success -> emitEvent(LoadDataFeedState.INSTANCE)
        }

        // Errors are recorded as ErrorResult; every other outcome records IdleEvent.
        val feedViewState = when (result) {
            is FeedResult.Error.NoInternetConnectionError -> ErrorResult("No internet connection")
            is FeedResult.Error.GeneralError -> ErrorResult(errorMessage ?: "Unknown error")
            else -> IdleEvent.INSTANCE
        }
        this.updateState { it.copy(feedViewState = feedViewState) }
    }

    /**
     * Starts a page load of [type] on the store's internal scope. A first-page load cancels any
     * in-flight load; a next-page load is skipped while one is running or once the end of the feed
     * has been reached.
     */
    fun requestPage(type: PageLoadKind, block: suspend () -> Unit) {
        val existing = feedJob
        // A next-page request is dropped while any job is active, even a first-page load, or after
        // end of feed.
        if (type == PageLoadKind.NextPage &&
            (existing?.isActive == true || endOfFeedReached)
        ) return

        if (type == PageLoadKind.FirstPage) {
            // A first-page load cancels any in-flight load and clears endOfFeedReached, so paging
            // can resume after a reload.
            feedJob?.cancel()
            feedJob = null
            endOfFeedReached = false
        }
        // Started lazily and assigned before start, so feedJob already holds the job before
        // loadPage can run.
        feedJob = scope.launch(start = CoroutineStart.LAZY) {
            PageLoadBlock(block, this@VideoFeedStore, type)(this)
        }
        feedJob?.start()
    }

    val isFullscreen: Boolean get() = fullscreenStateHolder.isFullscreen(embedInstanceId)

    val isInPipMode: Boolean get() = pipObservable.isInPipMode(embedInstanceId)

    /** Reports each element of the feed once, as it loads, until [clear]. */
    fun observeFeed() {
        scope.launch { ObserveFeedCoroutine(this@VideoFeedStore)(this) }
    }

    /** Stops playback when this embed enters picture-in-picture. */
    fun observePipMode() {
        scope.launch { pipObservable.isInPipModeStateFlow.collect { PipEntryCollector(this@VideoFeedStore).emit(it) } }
    }

    fun loadFirstPage() = requestPage(PageLoadKind.FirstPage, NoOpSuspendLambda)

    fun loadMore() = requestPage(PageLoadKind.NextPage, NoOpSuspendLambda)

    /** Loads the first page again, after clearing the feed and closing this embed's PiP player. */
    fun refresh() = requestPage(PageLoadKind.FirstPage) { ClearAndClosePip(this)() }

    /** The item at [index] becomes the one to autoplay. */
    fun setIndex(index: Int) {
        playerJob?.cancel()
        playerJob = scope.launch { SetIndexAction(this@VideoFeedStore, index)() }
    }

    fun openFeed(feedElement: FeedElement, index: Int) =
        emitEvent(OpenFeed(feedElement.id, feedElement.variant, feedElement.posterId, index, feedElement))

    fun stop() = playerManager.stop()

    fun cancelFeedJob() {
        feedJob?.cancel()
    }

    fun cancelPlayerJob() {
        playerJob?.cancel()
    }

    /** Ends the store: its coroutines stop. */
    fun clear() = scope.cancel()
}
