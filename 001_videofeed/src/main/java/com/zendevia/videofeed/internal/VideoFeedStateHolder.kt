package com.zendevia.videofeed.internal

import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.error.videofeed.VideoFeedError
import com.zendevia.error.FwErrorReporter
import com.zendevia.feed.FeedRepository
import com.zendevia.feed.FeedResult
import com.zendevia.feed.fullscreen.FullscreenStateHolder
import com.zendevia.player.common.pip.PipCommander
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.common.videoload.FeedLoadReporter
import com.zendevia.videofeed.internal.util.DeckLayoutHelper
import com.zendevia.viewoptions.ItemShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class VideoFeedStateHolder(
    private val embedInstanceId: String,
    private val feedRepository: FeedRepository,
    private val fullscreenStateHolder: FullscreenStateHolder,
    private val playerManager: DeckLayoutHelper,
    private val pipObservable: PipObservable,
    private val pipCommander: PipCommander,
    private val errorReporter: FwErrorReporter,
    private val feedLoadReporter: FeedLoadReporter,
    private val itemShape: ItemShape,
    private val startIndex: Int?,
    private val prefetchEnabled: Boolean,
) {
    /**
     * Lazy so the main-thread scope is only built on first use; SupervisorJob keeps one failed
     * child from cancelling the others.
     */
    private val mainScope = lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    private val uiState = MutableStateFlow<FeedEvent>(InitialState)
    private val events = MutableSharedFlow<FeedAction>()
    private var hasStarted = false
    private val isUserActive = MutableStateFlow(false)
    private val currentIndex = MutableStateFlow(0)
    private val pendingFlow = MutableStateFlow<Int?>(null)
        /**
         * With prefetch the state re-emits on pendingFlow changes, otherwise on currentIndex
         * changes.
         */
        internal val state = if (!prefetchEnabled) {
            currentIndex.asStateFlow()
        } else {
            pendingFlow
        }.let {
            // Only feedElements is used; the other flows are combined just to trigger re-emission
            // when any of them changes.
            combine(
                feedRepository.feedElements,
                feedRepository.currentFeedElementIndex.map { index -> index },
                it,
                isUserActive,
                pipObservable.isInPipModeStateFlow,
            ) { feedElements, _, _, _, _ ->
                feedElements
            }.stateIn(mainScope.value, SharingStarted.Eagerly, emptyList())
        }
        private var refreshJob: Job? = null
        private var pageJob: Job? = null
        private var reachedEnd = false

    /**
     * Never returns normally; it runs until the collecting coroutine is cancelled.
     */
    private suspend fun collectSeenIds(): Nothing {
        val seenIds = HashSet<String>()
        feedRepository.feedElements.collect { elements ->
            if (elements.isEmpty()) {
                // An empty list starts a new feed, so every id counts as new on the next emission.
                seenIds.clear()
            } else {
                // Each element is reported once per feed, even when a later emission repeats it.
                val newItems = elements.filter { !seenIds.contains(it.id) }
                if (newItems.isNotEmpty()) {
                    seenIds.addAll(newItems.map { it.id })
                    feedLoadReporter.report(newItems.map {
                        val feedResourceProvider = FeedResourceInfoProvider(it.feedResource)
                        it.toVideoInfo(
                            embedInstanceId = embedInstanceId,
                            feedType = feedResourceProvider.feedType,
                            channelId = feedResourceProvider.channelId,
                            playlistId = feedResourceProvider.playlistId,
                        )
                    })
                }
            }
        }
    }

        suspend fun loadPage(trigger: PageLoadKind) {
            // The start action is dispatched before the state becomes loading and before the
            // repository call.
            dispatchEvent(PageLoadStartedAction)
            uiState.value = LoadingStateUpdater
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
                    dispatchEvent(if (trigger == PageLoadKind.FirstPage) DismissAction else ShareAction)
                }
                is FeedResult.Success -> dispatchEvent(RetryAction)
            }
            // Set after the result action is dispatched, so the loading state holds until then.
            uiState.value =
                when (result) {
                    is FeedResult.Error.NoInternetConnectionError -> ErrorStateUpdater("No internet connection")
                    is FeedResult.Error.GeneralError -> ErrorStateUpdater(result.e?.message ?: "Unknown error")
                    is FeedResult.EndOfFeed, FeedResult.Success -> LoadedState
                }
        }

    fun dispatchEvent(action: FeedAction) {
        // Emitting in a new coroutine keeps this non-suspending, so actions from separate calls
        // may not keep their order.
        mainScope.value.launch { events.emit(action) }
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
                block()
                loadPage(trigger)
            }
            pageJob?.start()
        }
}
