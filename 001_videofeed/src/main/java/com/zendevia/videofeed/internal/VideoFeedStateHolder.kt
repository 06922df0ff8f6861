package com.zendevia.videofeed.internal

import com.zendevia.error.videofeed.VideoFeedError
import com.zendevia.error.FwErrorReporter
import com.zendevia.feed.FeedRepository
import com.zendevia.feed.FeedResult
import com.zendevia.feed.fullscreen.FullscreenStateHolder
import com.zendevia.player.common.pip.PipCommander
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.common.videoload.FeedLoadReporter
import com.zendevia.videofeed.internal.adapters.FeedItem
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.viewoptions.ItemShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class VideoFeedStateHolder(
    internal val embedInstanceId: String,
    internal val feedRepository: FeedRepository,
    internal val fullscreenStateHolder: FullscreenStateHolder,
    internal val playerManager: DeckPlayerManager,
    internal val pipObservable: PipObservable,
    internal val pipCommander: PipCommander,
    private val errorReporter: FwErrorReporter,
    internal val feedLoadReporter: FeedLoadReporter,
    internal val itemShape: ItemShape,
    internal val maxItemCount: Int?,
    internal val prefetchEnabled: Boolean,
) {
    /**
     * What the view shows: the feed items, and whether a page is loading.
     */
    internal data class ViewState(val feedItems: List<FeedItem>, val isLoading: Boolean)

    /**
     * Lazy so the main-thread scope is only built on first use; SupervisorJob keeps one failed
     * child from cancelling the others.
     */
    internal val mainScope = lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    internal val uiState = MutableStateFlow<FeedEvent>(InitialEvent.INSTANCE)
    internal val events = MutableSharedFlow<FeedAction>()
    internal var hasStarted = false

    /**
     * True while autoplay may not play, as when the expanded grid's autoplay gate is blocked.
     */
    internal val isAutoplayPaused = MutableStateFlow(false)
    internal val currentIndex = MutableStateFlow(0)
    internal val pendingFlow = MutableStateFlow<Int?>(null)

    /**
     * False until the view turns autoplay on; no item autoplays while it is false.
     */
    var isAutoPlayEnabled = false
        private set
        /**
         * With prefetch the autoplay index comes from pendingFlow, otherwise from currentIndex.
         */
        internal val state = if (!prefetchEnabled) {
            currentIndex.asStateFlow()
        } else {
            pendingFlow
        }.let {
            // The items are built again whenever the elements, the fullscreen player's current
            // element, the autoplay index, the pause or the PiP state changes.
            combine(
                feedRepository.feedElements,
                feedRepository.currentFeedElementIndex,
                it,
                isAutoplayPaused,
                pipObservable.isInPipModeStateFlow,
            ) { feedElements, currentElementIndex, autoplayIndex, isPaused, isInPip ->
                createFeedItems(
                    feedElements,
                    feedElements.getOrNull(currentElementIndex)?.id,
                    autoplayIndex.takeIf { isAutoPlayEnabled },
                    isPaused,
                    isInPip,
                )
            }.stateIn(mainScope.value, SharingStarted.Eagerly, emptyList())
        }

    val viewState: StateFlow<ViewState> = combine(state, uiState) { feedItems, feedEvent ->
        ViewState(feedItems, feedEvent == LoadingEvent.INSTANCE)
    }.stateIn(mainScope.value, SharingStarted.Eagerly, ViewState(emptyList(), false))

        internal var setPositionJob: Job? = null
        private var firstVisibleItemJob: Job? = null
        internal var pageJob: Job? = null
        private var reachedEnd = false

    /**
     * Never returns normally; it runs until the collecting coroutine is cancelled. Each element is
     * reported once per feed, and an empty list starts a new feed.
     */
    internal suspend fun trackSeenElements(): Nothing {
        feedRepository.feedElements.collect(VideoInfoReporter(HashSet(), this))
    }

        suspend fun loadPage(trigger: PageLoadKind) {
            // The start action is dispatched before the state becomes loading and before the
            // repository call.
            dispatchEvent(LoadingAction.INSTANCE)
            uiState.value = LoadingEvent.INSTANCE
            val result = when (trigger) {
                PageLoadKind.FirstPage -> feedRepository.getFeedElements()
                PageLoadKind.NextPage -> feedRepository.getMoreFeedElements()
            }
            // report errors and dispatch the action matching the result
            when (result) {
                is FeedResult.Error -> {
                    val cause = when (result) {
                        is FeedResult.Error.NoInternetConnectionError -> VideoFeedError.Cause.NO_INTERNET_CONNECTION
                        is FeedResult.Error.GeneralError -> VideoFeedError.Cause.UNKNOWN
                    }
                    // Only a general error carries a message; for a missing connection
                    // errorMessage is null.
                    val errorMessage = (result as? FeedResult.Error.GeneralError)?.let { it.e?.message ?: "Unknown error" }
                    errorReporter.report(
                        when (trigger) {
                            PageLoadKind.FirstPage -> VideoFeedError.LoadingFirstPageFailed(errorMessage, cause)
                            PageLoadKind.NextPage -> VideoFeedError.LoadingNextPageFailed(errorMessage, cause)
                        }
                    )
                }

                is FeedResult.EndOfFeed -> {
                    // Only a next page can mark the end; FirstPage resets reachedEnd in
                    // requestPage.
                    if (trigger == PageLoadKind.NextPage) reachedEnd = true
                    dispatchEvent(if (trigger == PageLoadKind.FirstPage) EmptyFeedAction.INSTANCE else EndOfFeedAction.INSTANCE)
                }
                is FeedResult.Success -> dispatchEvent(LoadDataAction.INSTANCE)
            }
            // Set after the result action is dispatched, so the loading state holds until then.
            uiState.value =
                when (result) {
                    is FeedResult.Error.NoInternetConnectionError -> ErrorResult("No internet connection")
                    is FeedResult.Error.GeneralError -> ErrorResult(result.e?.message ?: "Unknown error")
                    is FeedResult.EndOfFeed, FeedResult.Success -> IdleEvent.INSTANCE
                }
        }

    fun dispatchEvent(action: FeedAction) {
        // Emitting in a new coroutine keeps this non-suspending, so actions from separate calls
        // may not keep their order.
        mainScope.value.launch { EmitEventLambda(this@VideoFeedStateHolder, action)() }
    }

        /**
         * Starts loading a page unless the request has to be dropped.
         *
         * Policy:
         *  - [PageLoadKind.NextPage] is dropped if a paging call is already in flight or
         *    the end of the feed was reached.
         *  - [PageLoadKind.FirstPage] always proceeds; it cancels a running page load and
         *    resets the end-of-feed flag.
         *
         * [block] is extra work tied to the same page job, so a dropped request skips it.
         */
        fun requestPage(trigger: PageLoadKind, block: suspend () -> Unit) {
            // A finished or cancelled job counts as not in flight.
            val inFlight = pageJob?.isActive == true
            val shouldDrop = trigger == PageLoadKind.NextPage && (inFlight || reachedEnd)
            if (shouldDrop) return

            if (trigger == PageLoadKind.FirstPage) {
                pageJob?.cancel()
                // Cleared so a failed launch never leaves the cancelled job as the current one.
                pageJob = null
                reachedEnd = false
            }
            // LAZY start assigns pageJob before the body runs, so the running body can be compared
            // against the current job.
            pageJob = mainScope.value.launch(start = CoroutineStart.LAZY) {
                LoadFeedCoroutine(block, this@VideoFeedStateHolder, trigger)(this)
            }
            pageJob?.start()
        }

    /**
     * Starts reporting the elements as they load; items autoplay only once started.
     */
    fun start() {
        hasStarted = true
        mainScope.value.launch { StartupLambda(this@VideoFeedStateHolder)() }
    }

    /**
     * Loads the first page of a new feed.
     */
    fun fetchPage() = requestPage(PageLoadKind.FirstPage, NoOpSuspendLambda)

    /**
     * Loads the first page again, after clearing the feed and closing this embed's PiP player.
     */
    fun fetchFirstPage() = requestPage(PageLoadKind.FirstPage) { ClosePipLambda(this)() }

    fun fetchNextPage() = requestPage(PageLoadKind.NextPage, NoOpSuspendLambda)

    /**
     * Lets paging go on past an earlier end of the feed, with autoplay back at the first item.
     */
    fun resetPagingState() {
        reachedEnd = false
        currentIndex.value = 0
    }

    fun observePipMode() {
        mainScope.value.launch { PipModeObserver(this@VideoFeedStateHolder)() }
    }

    fun configureAutoplay(enabled: Boolean, canAutoplay: Boolean) {
        isAutoPlayEnabled = enabled
        isAutoplayPaused.value = !canAutoplay
    }

    fun setAutoplayGateBlocked(blocked: Boolean) {
        isAutoplayPaused.value = blocked
    }

    /**
     * The first visible item becomes the one to autoplay. With TalkBack on, accessibility focus
     * picks it instead.
     */
    fun onFirstVisibleItemChanged(position: Int, isTalkbackEnabled: Boolean) {
        if (isTalkbackEnabled) return
        if (prefetchEnabled) {
            pendingFlow.value = position
        } else if (position != currentIndex.value) {
            firstVisibleItemJob?.cancel()
            firstVisibleItemJob = mainScope.value.launch { SetPositionLambda(this@VideoFeedStateHolder, position)() }
        }
    }

    /**
     * The expanded grid's viewport reports null while no item is visible; that changes nothing.
     */
    fun onExpandedGridFirstVisibleItemChanged(position: Int?, isTalkbackEnabled: Boolean) {
        position?.let { onFirstVisibleItemChanged(it, isTalkbackEnabled) }
    }

    fun cancelFirstVisibleItemJob() {
        firstVisibleItemJob?.cancel()
    }

    fun cancelPendingAutoplayDecision() {
        pendingFlow.value = null
    }

    fun cancelSetPositionJob() {
        setPositionJob?.cancel()
    }

    /**
     * Ends this holder: its coroutines stop and the feed's data and loads are dropped.
     */
    fun clear() {
        mainScope.value.cancel()
        feedRepository.clearData()
        feedRepository.cancelJob()
    }
}
