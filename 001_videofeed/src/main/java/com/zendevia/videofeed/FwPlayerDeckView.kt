/*
 * Hosts a scrolling deck of feed items, either horizontal or grid. Its item list, autoplay
 * position and loading flags come from a store and player manager resolved from a per-instance DI
 * scope. init runs reinitialize, which binds a fresh scope under a new random instance id,
 * rebuilds the RecyclerView, applies options, re-registers listeners and starts coroutine
 * collectors tied to collectionJob. Store state drives adapter submissions, scrolling and progress
 * indicators, while store events open the player and forward load states to the client listener.
 * Window focus, attach and viewport callbacks pause or resume playback, and destroy tears
 * everything down in a fixed order, keeping the scope alive only while the instance is fullscreen.
 */
package com.zendevia.videofeed

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.SdkStateHolder
import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.FeedResource
import com.zendevia.common.feed.Video
import com.zendevia.common.feed.videoId
import com.zendevia.common.getActivity
import com.zendevia.common.getCurrentLocale
import com.zendevia.common.isTalkbackEnabled
import com.zendevia.common.locale.LocaleController
import com.zendevia.datatracking.EventTracker
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.datatracking.TrackingEvent
import com.zendevia.datatracking.TriggerSource
import com.zendevia.datatracking.VisitorEvent
import com.zendevia.di.DiManager
import com.zendevia.di.android.ViewScopeComponent
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.functions.lazyInject
import com.zendevia.di.functions.scope
import com.zendevia.di.scope.DiScope
import com.zendevia.error.FwErrorListener
import com.zendevia.error.FwErrorObservable
import com.zendevia.error.sdk.SdkLevelError
import com.zendevia.feed.fullscreen.FullscreenStateHolder
import com.zendevia.logger.DefaultLogWriter
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.PlayerLaunchMode
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.common.tracking.PlayerIdRepository
import com.zendevia.player.common.videoload.FeedLoadObservable
import com.zendevia.player.common.videoload.OnFeedLoadListener
import com.zendevia.player.pager.PlayerActivity
import com.zendevia.player.pager.PlaylistGroupPlayerLauncher
import com.zendevia.uikit.toPlayable
import com.zendevia.uikit.util.impressions.RecyclerViewItemImpressionTracker
import com.zendevia.uikit.util.impressions.ViewImpressionsTracker
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckViewBinding
import com.zendevia.videofeed.internal.BaseFeedState
import com.zendevia.videofeed.internal.ClearAutoplayDisableUpdate
import com.zendevia.videofeed.internal.LoadingFeedState
import com.zendevia.videofeed.internal.EmptyFeedState
import com.zendevia.videofeed.internal.EndOfFeedState
import com.zendevia.videofeed.internal.LoadDataFeedState
import com.zendevia.videofeed.internal.AutoPlayEnabledUpdate
import com.zendevia.videofeed.internal.OpenFeed
import com.zendevia.videofeed.internal.VideoFeedStore
import com.zendevia.videofeed.internal.StateResetter
import com.zendevia.videofeed.internal.adapters.PlayerDeckAdapter
import com.zendevia.videofeed.internal.adapters.PlayerDeckItem
import com.zendevia.videofeed.internal.common.PaginationScrollListener
import com.zendevia.videofeed.internal.common.VisibleItemTracker
import com.zendevia.videofeed.internal.decoration.FeedItemTouchListener
import com.zendevia.videofeed.internal.decoration.ItemSpacingDecoration
import com.zendevia.videofeed.internal.di.VideoFeedActivityScope
import com.zendevia.videofeed.internal.layoutmanagerwrappers.LinearLayoutManagerWrapper
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.videofeed.internal.util.VideoVisibilityTracker
import com.zendevia.videofeed.internal.util.collectIn
import com.zendevia.videofeed.internal.util.calculateVisibility
import com.zendevia.videofeed.internal.util.mapState
import com.zendevia.videofeed.internal.util.resettableLazy
import com.zendevia.videofeed.internal.util.resettableLazyInject
import com.zendevia.videofeed.options.ViewOptionsAttributesMapper
import com.zendevia.videofeed.options.ViewOptionsMerger
import com.zendevia.viewoptions.ViewOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import java.util.UUID

/**
 * Player Deck view. Appearance is customized via [ViewOptions].
 */
public class FwPlayerDeckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), ViewScopeComponent, VideoFeedController {

    /**
     * Inflated with attachToParent true, so the deck layout becomes this FrameLayout's child as
     * soon as the view is constructed.
     */
    private val binding = FwVideoFeedPlayerDeckViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * Starts from the XML attributes; init merges any options passed to it over this value, and
     * the merged result is what the scope, RecyclerView setup and applyViewOptions read.
     */
    private var viewOptions: ViewOptions = ViewOptionsAttributesMapper.from(context, attrs)

    /**
     * Main-dispatcher scope for every collector; the SupervisorJob keeps one failing child from
     * cancelling the others.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Parent job handed to every collectIn call in setupViewModel. reinitialize cancels and
     * replaces it, and destroy cancels and nulls it, which stops all collectors of the previous
     * setup together.
     */
    private var collectionJob: Job? = null

    private val logger: DefaultLogWriter by lazyInject()

    /**
     * Random per-instance id read by the key lambda of every resettableLazy and
     * resettableLazyInject below. ensureDiBound replaces it on each reinitialize, and getFeedId
     * exposes the current value.
     */
    private var embedInstanceId = UUID.randomUUID().toString()

    // Playlist group player launcher
    private val playlistGroupPlayerLauncher: PlaylistGroupPlayerLauncher = PlaylistGroupPlayerLauncher()

    // DI
    override val scope: DiScope by resettableLazy(key = { embedInstanceId }) {
        // First access requires getActivity to return an activity, otherwise the !! throws. The
        // scope is built from the current instance id and options, so options merged by init
        // before ensureDiBound are the ones it receives.
        val activity = getActivity()!!
        scope(VideoFeedActivityScope(embedInstanceId, viewOptions, activity))
    }
    /**
     * The key lambda reads embedInstanceId, so this store is tied to the id that ensureDiBound
     * last generated; the same holds for every other key-bound member in this class.
     */
    private val viewModel: VideoFeedStore by resettableLazyInject(key = { embedInstanceId })
    private val playerManager: DeckPlayerManager by resettableLazyInject(key = { embedInstanceId })
    /**
     * Plain lazy and not keyed by the instance id, so one tracker is kept across reinitialize
     * calls; it turns a visibility flag into onViewPortEntered or onViewPortLeft.
     */
    private val visibilityTracker by lazy {
        VideoVisibilityTracker(this) { if (it) onViewPortEntered() else onViewPortLeft() }
    }
    private val fullscreenStateHolder: FullscreenStateHolder by resettableLazyInject(key = { embedInstanceId })
    private val parentScopeHolder: ParentScopeHolder by resettableLazyInject(key = { embedInstanceId })
    private val localeController: LocaleController by lazyInject()
    internal val pipObservable: PipObservable by lazyInject()
    private val playerIdRepository: PlayerIdRepository by resettableLazyInject(key = { embedInstanceId })

    // Error
    private var errorListener: FwErrorListener? = null
    private val errorObservable: FwErrorObservable by resettableLazyInject(key = { embedInstanceId })

    // Feed load
    private var onFeedLoadListener: OnFeedLoadListener? = null
    private val feedLoadObservable: FeedLoadObservable by resettableLazyInject(key = { embedInstanceId })

    /**
     * Held as a provider and invoked inside startPlayerPager, so the launch mode is read at each
     * launch rather than once.
     */
    private val playerLaunchModeProvider: () -> PlayerLaunchMode by lazyInject("PLAYER_ACTIVITY_LAUNCH_MODE_QUALIFIER")

    private val eventTracker: EventTracker by resettableLazyInject(key = { embedInstanceId })

    /**
     * Both impression trackers are rebuilt by setupImpressionsTracking and cleared on reinitialize
     * and destroy; they are null in between.
     */
    private var viewImpressionsTracker: ViewImpressionsTracker? = null
    private var itemImpressionsTracker: RecyclerViewItemImpressionTracker<String>? = null

    private var feedViewStateListener: FeedViewStateListener? = null

    /** Listener for shopping overlay events. */
    internal var shoppingOverlayListener: PlayerDeckShoppingOverlayListener? = null

    /** Listener for overlay bounds changes. */
    private var overlayBoundsListener: PlayerDeckOverlayBoundsListener? = null

    /** Tracks overlay views that are currently active (visible) on this instance. */
    internal val activeOverlayItemViews: MutableSet<View> = mutableSetOf()
    /**
     * Non-null only while applyViewOptions has it installed for a horizontal layout, which keeps
     * the same listener from being added twice.
     */
    private var itemTouchListener: FeedItemTouchListener? = null
    private var feedItemClickListener: FeedItemClickListener? = null
    private var onClickFeedItemListener: OnClickFeedItemListener? = null

    /**
     * Each of the four adapter arguments receives this view; the lambda forwards accessibility
     * focus on an item to onAdapterFeedItemAccessibilityFocused.
     */
    private val deckAdapter: PlayerDeckAdapter by resettableLazy(key = { embedInstanceId }) {
        PlayerDeckAdapter(
            AdapterFeedItemClickListener(this),
            { itemView, index ->
                onAdapterFeedItemAccessibilityFocused(itemView, index)
            },
            OverlayItemVisibilityListener(this),
            DeckScopeProvider(this),
        )
    }

    /**
     * Reports visible range changes to onVisibleRangeChanged and first visible position changes to
     * onAdapterFirstVisibleItemChanged; setupRecyclerView rebinds it to the RecyclerView on every
     * setup.
     */
    private val visibleItemTracker: VisibleItemTracker = VisibleItemTracker(
        ::onVisibleRangeChanged,
        ::onAdapterFirstVisibleItemChanged,
    )

    /**
     * Set true by init after reinitialize finishes and false at the end of destroy. It gates pause
     * and resume, listener re-registration and the DI teardown paths, and it is still false during
     * the first reinitialize, so the first-init-only impression fires.
     */
    internal var isInitialized = false
        private set

    /**
     * Remembered even before init, so reinitialize can start the visibility tracker once the view
     * is set up.
     */
    private var isVisibilityTrackingEnabled = false

    /**
     * Forwards to the RecyclerView so a caller can stop the list and its ancestors from
     * intercepting the current gesture.
     */
    public fun requestRecyclerViewDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        binding.recyclerView.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    /**
     * Hit-tests raw screen coordinates against each attached active overlay and drops detached
     * views from the set as it goes. Both edges are inclusive: a view at screen (100, 200) sized
     * 50x40 matches rawX 100..150 and rawY 200..240.
     */
    public fun isTouchInsideActiveOverlay(rawX: Float, rawY: Float): Boolean {
        val location = IntArray(2)
        // An explicit iterator lets detached views be removed during the loop without a
        // ConcurrentModificationException.
        val iterator = activeOverlayItemViews.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            if (!view.isAttachedToWindow) {
                iterator.remove()
                continue
            }
            // Screen coordinates are in the same space as MotionEvent rawX and rawY, so no
            // conversion to this view's space is needed.
            view.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + view.width
            val bottom = top + view.height
            if (rawX >= left && rawX <= right && rawY >= top && rawY <= bottom) {
                return true
            }
        }
        return false
    }

    /**
     * Compute bounds of currently active overlay views in this view's local coordinates.
     */
    private fun computeActiveOverlayBounds(): List<Rect> {
        if (activeOverlayItemViews.isEmpty()) return emptyList()

        val myLocation = IntArray(2)
        // Subtracting this view's own screen origin turns each overlay's screen position into
        // local coordinates. With the deck at (0, 300) and an overlay at (40, 360) sized 100x80,
        // the result is Rect(40, 60, 140, 140).
        getLocationOnScreen(myLocation)
        val myLeft = myLocation[0]
        val myTop = myLocation[1]

        val result = ArrayList<Rect>(activeOverlayItemViews.size)
        val iterator = activeOverlayItemViews.iterator()
        val viewLocation = IntArray(2)

        while (iterator.hasNext()) {
            val view = iterator.next()
            // Detached views are pruned here too, so they drop out of the reported bounds once
            // they leave the window.
            if (!view.isAttachedToWindow) {
                iterator.remove()
                continue
            }
            view.getLocationOnScreen(viewLocation)
            val left = viewLocation[0] - myLeft
            val top = viewLocation[1] - myTop
            val right = left + view.width
            val bottom = top + view.height
            result.add(Rect(left, top, right, bottom))
        }

        return result
    }

    /**
     * Notify [overlayBoundsListener] with current overlay bounds.
     */
    internal fun pushOverlayBounds() {
        // Sends an empty list when no overlay is active or every tracked view has been detached.
        overlayBoundsListener?.onActiveOverlayBoundsChanged(computeActiveOverlayBounds())
    }

    /**
     * The safe cast yields null once the adapter has been cleared, so callers skip their work
     * instead of throwing.
     */
    private fun getListAdapter(): PlayerDeckAdapter? = binding.recyclerView.adapter as? PlayerDeckAdapter

    /**
     * Builds analytics video info from the element and its feed resource. The client listener then
     * decides whether the built-in player opens.
     */
    internal fun onAdapterFeedItemClick(item: PlayerDeckItem, index: Int) {
        val feedElement = item.feedElement
        val feedResourceInfoProvider = FeedResourceInfoProvider(feedElement.feedResource)
        val videoInfo = feedElement.toVideoInfo(
            embedInstanceId,
            feedResourceInfoProvider.feedType,
            feedResourceInfoProvider.channelId,
            feedResourceInfoProvider.playlistId,
        )

        // A true result from the client listener means it consumed the click. The built-in player
        // open and the deprecated listener only run when it returns false or no listener is set.
        val handledByCustomListener = onClickFeedItemListener?.onClickFeedItem(index, videoInfo) == true

        if (!handledByCustomListener) {
            viewModel.openFeed(feedElement, index)
            // Non-Video elements report a duration of 0.
            feedItemClickListener?.onItemClicked(
                FeedItemClickListener.FeedItem(
                    feedElement.videoId,
                    feedElement.caption,
                    index,
                    (feedElement as? Video)?.duration?.toLong() ?: 0L,
                    videoInfo,
                ),
            )
        }
    }

    /**
     * With TalkBack on, autoplay follows accessibility focus instead of scrolling. The focused
     * index becomes the autoplay position unless it already is, and the item is smoothly centered.
     */
    private fun onAdapterFeedItemAccessibilityFocused(itemView: View, index: Int) {
        if (index != viewModel.state.value.autoPlayPosition) {
            viewModel.setIndex(index)
        }
        binding.recyclerView.smoothScrollToViewToCenter(itemView)
    }

    private fun setupRecyclerView() {
        // Unset options default to a horizontal list and two grid columns.
        val feedLayout = viewOptions.layoutOption.feedLayout ?: FeedLayout.HORIZONTAL
        val columnCount = viewOptions.layoutOption.columnCount ?: 2

        binding.recyclerView.run {
            adapter = deckAdapter
            // GRID uses a wrap-content grid manager without a horizontal scrollbar; every other
            // layout is a horizontal linear list with one.
            layoutManager = if (feedLayout == FeedLayout.GRID) {
                isHorizontalScrollBarEnabled = false
                WrapContentGridLayoutManager(context, columnCount)
            } else {
                isHorizontalScrollBarEnabled = true
                LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL)
            }
            setHasFixedSize(true)

            // setupRecyclerView runs on every reinitialize, so clearing first keeps pagination and
            // overlay scroll listeners from piling up on the same RecyclerView.
            clearOnScrollListeners()

            // Add scroll listener for triggering "load more" callback
            if (viewOptions.baseOption.maxItemCount == null) {
                // Pagination is wired only for unbounded feeds; with a max item count, scrolling
                // never requests more items.
                addOnScrollListener(PaginationScrollListener(::onLoadMoreTriggered))
            }
            // Add scroll listener for overlay bounds updates
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Keeps the host's overlay bounds current while the list moves, and skips the
                    // work when no overlay is active.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (activeOverlayItemViews.isNotEmpty()) {
                            pushOverlayBounds()
                        }
                    }
                },
            )

            // Detach then attach rebinds the tracker to this RecyclerView on every setup.
            visibleItemTracker.detach()
            visibleItemTracker.attach(this)
        }
    }

    /**
     * Called by PaginationScrollListener. The checks below read the store's own max item count and
     * its fullscreen and PiP flags rather than the view options.
     */
    private fun onLoadMoreTriggered() = binding.recyclerView.run {
        val adapter = adapter
        // Load more is skipped with no items, when a max item count is set, or while fullscreen
        // playback is active outside picture-in-picture.
        if (
            adapter == null ||
            adapter.itemCount <= 0 ||
            viewModel.maxItemCount != null ||
            (viewModel.isFullscreen && !viewModel.isInPipMode)
        ) {
            return@run
        }

        viewModel.loadMore()
    }

    /**
     * Without TalkBack, the first visible position becomes the autoplay position whenever it
     * differs, so scrolling moves playback. With TalkBack on,
     * onAdapterFeedItemAccessibilityFocused drives it instead.
     */
    private fun onAdapterFirstVisibleItemChanged(firstVisibleItemPosition: Int) = viewModel.run {
        val isAccessibilityEnabled = this@FwPlayerDeckView.context.isTalkbackEnabled()

        if (firstVisibleItemPosition != state.value.autoPlayPosition && isAccessibilityEnabled.not()) {
            setIndex(firstVisibleItemPosition)
        }
    }

    /**
     * Stops playback when the holder that owns it no longer matches the recorded position or has
     * left the visible range. Example: active position 3 with visible range 5..8 stops; position 3
     * whose holder now binds position 4 also stops. Nothing happens when no holder or position is
     * active.
     */
    private fun onVisibleRangeChanged(start: Int, end: Int) = playerManager.run {
        val state = playbackState.value
        val activeHolder = state.viewHolder ?: return@run
        val activeIndex = state.position ?: return@run

        val activeAdapterPosition = activeHolder.bindingAdapterPosition
        if (activeIndex != activeAdapterPosition || activeAdapterPosition !in start..end) {
            stop()
        }
    }

    private fun reinitialize(viewOptions: ViewOptions?) {
        // The old job is cancelled so its collectors stop reading the previous store. A fresh job
        // exists before setupViewModel attaches the new collectors to it.
        collectionJob?.cancel()
        collectionJob = SupervisorJob()
        clearViewImpressionsTracker()
        clearItemImpressionsTracker()

        // Options passed to init are merged over the current ones; a null argument keeps the
        // existing options unchanged.
        viewOptions?.let {
            this.viewOptions = ViewOptionsMerger.mergeForInitialization(
                it,
                this.viewOptions,
            )
        }

        // The old adapter is released and detached before ensureDiBound changes the instance id
        // that deckAdapter is keyed on; setupRecyclerView then installs deckAdapter as read under
        // the new id.
        getListAdapter()?.release()
        binding.recyclerView.adapter = null

        // Must run before the setup calls below, since they read key-bound members through the id
        // it regenerates.
        ensureDiBound()
        setupRecyclerView()
        applyViewOptions()

        // The view's current locale, when one is found, is pushed to the shared locale controller.
        getCurrentLocale()?.run {
            localeController.setLocale(this)
        }
        ensureErrorListenerRegistered()
        ensureFeedLoadListenerRegistered()
        setupViewModel()
        setupImpressionsTracking()
        // Runs before init sets isInitialized, so the creation impression is reported on the first
        // init only.
        reportEmbedInstanceCreatedImpression()
        // Tracking enabled before init starts here.
        if (isVisibilityTrackingEnabled) {
            visibilityTracker.start()
        }
    }

    /**
     * On a repeat init the previous scope is handled first. Its audio observable is released; then
     * a fullscreen instance hands its scope to the parent holder and marks it dirty in DiManager,
     * while any other instance clears its feed data and unbinds. Only then is a new id generated
     * and DI bound, so the first init goes straight to binding.
     */
    private fun ensureDiBound() {
        if (isInitialized) {
            releaseAudioStateObservable()
            if (fullscreenStateHolder.isFullscreen(embedInstanceId)) {
                parentScopeHolder.setScope(scope)
                DiManager.addToDirtySet(scope.scopeId)
            } else {
                viewModel.cancelFeedJob()
                viewModel.feedRepository.clearData()
                viewModel.feedRepository.cancelJob()
                unbindDi()
            }
        }

        embedInstanceId = UUID.randomUUID().toString()
        bindDi()
    }

    /**
     * Runs after setupRecyclerView on every reinitialize, so several branches also reset what an
     * earlier call may have set.
     */
    private fun applyViewOptions() = with(viewOptions) {
        layoutOption.backgroundColor?.run {
            binding.playerDeckContainer.setBackgroundColor(this)
        }

        val recyclerView = binding.recyclerView

        // Custom padding turns clipToPadding off so items scroll into the padded area; with no
        // padding, both are restored to their defaults.
        layoutOption.feedPadding?.run {
            recyclerView.setPaddingRelative(
                start,
                top,
                end,
                bottom,
            )
            recyclerView.clipToPadding = false
        } ?: run {
            recyclerView.setPaddingRelative(0, 0, 0, 0)
            recyclerView.clipToPadding = true
        }

        // Only an explicit HORIZONTAL layout installs the item touch listener; any other value,
        // including null, removes an installed one.
        if (layoutOption.feedLayout == FeedLayout.HORIZONTAL) {
            if (itemTouchListener == null) {
                val l = FeedItemTouchListener(recyclerView)
                recyclerView.addOnItemTouchListener(l)
                itemTouchListener = l
            }
        } else {
            itemTouchListener?.let {
                recyclerView.removeOnItemTouchListener(it)
                itemTouchListener = null
            }
        }

        // Decorations are replaced only when itemSpacing is set; without it, existing decorations
        // stay in place.
        layoutOption.itemSpacing?.run {
            // clear all item decorations
            for (i in 0 until recyclerView.itemDecorationCount) {
                recyclerView.removeItemDecorationAt(i)
            }
            // add new item decoration in case we have spacing to apply
            recyclerView.addItemDecoration(
                ItemSpacingDecoration(this),
            )
        }

        // The progress bar color changes only when one is configured.
        baseOption.progressBarColor?.let {
            binding.progressBar.setIndeterminateProgressColor(it)
        }
    }

    /**
     * Sets the autoplay flags and starts the store's feed observation, first page load and PiP
     * observation. It then attaches collectors to collectionJob that map state and events onto the
     * adapter, scrolling, progress indicators and the client listener.
     */
    private fun setupViewModel() {
        val isAutoPlayEnabled = viewOptions.isAutoPlayEnabled
        // The autoplay flag follows the options; with autoplay enabled, a temporary disable is
        // cleared right away.
        viewModel.updateState(AutoPlayEnabledUpdate(isAutoPlayEnabled))
        if (isAutoPlayEnabled) {
            viewModel.updateState(ClearAutoplayDisableUpdate())
        }
        viewModel.observeFeed()
        viewModel.loadFirstPage()
        viewModel.observePipMode()

        // The store calls above still run when there is no job; only the collectors are skipped.
        val job = collectionJob ?: return

        // Each item list derived from store state is submitted to the adapter, and
        // distinctUntilChanged skips consecutive equal lists.
        PlayerDeckItemsFlow(viewModel.state, this).distinctUntilChanged()
            .collectIn(mainScope, job) {
                deckAdapter.submitList(it) {}
            }

        // Scrolls to each new autoplay position unless the instance is in PiP mode. Example: with
        // maxItemCount 5 and position -1, nothing scrolls.
        viewModel.state.mapState { it.autoPlayPosition }.distinctUntilChanged()
            .collectIn(mainScope, job) { position ->
                val maxItemCount = viewOptions.baseOption.maxItemCount
                val hasNoScrollTarget = maxItemCount != null && position < 0
                val shouldScroll = hasNoScrollTarget.not() && pipObservable.isInPipMode(embedInstanceId).not()
                if (shouldScroll) {
                    binding.recyclerView.scrollToPosition(position)
                }
            }

        // Every store state passes through LoadingEventCollector, and only changes in the
        // resulting loading flag reach setLoading.
        flow { viewModel.state.collect(LoadingEventCollector(this)) }.distinctUntilChanged()
            .collectIn(mainScope, job) {
                setLoading(it)
            }

        // Filtered feed state events are only logged here.
        DeckFilteredFlow(viewModel.events.filterIsInstance<BaseFeedState>(), this)
            .collectIn(mainScope, job) {
                logger.i { "Update the view state" }
            }

        // OpenFeed events launch the player. The four feed states below map one-to-one onto
        // FeedViewState values for the client listener.
        viewModel.events.filterIsInstance<OpenFeed>()
            .collectIn(mainScope, job) {
                startPlayerPager(it)
            }
        viewModel.events.filterIsInstance<EmptyFeedState>()
            .collectIn(mainScope, job) {
                feedViewStateListener?.onLoadStateChanged(FeedViewState.EmptyFeed)
            }
        viewModel.events.filterIsInstance<EndOfFeedState>()
            .collectIn(mainScope, job) {
                feedViewStateListener?.onLoadStateChanged(FeedViewState.EndOfFeed)
            }
        viewModel.events.filterIsInstance<LoadDataFeedState>()
            .collectIn(mainScope, job) {
                feedViewStateListener?.onLoadStateChanged(FeedViewState.LoadData)
            }
        viewModel.events.filterIsInstance<LoadingFeedState>()
            .collectIn(mainScope, job) {
                feedViewStateListener?.onLoadStateChanged(FeedViewState.Loading)
            }
    }

    /**
     * Example: loading with 0 items shows the full progress bar and no rail; loading with 6 items
     * hides the bar and shows the rail; not loading hides both.
     */
    private fun setLoading(loading: Boolean) = binding.recyclerView.run {
        // The full-screen progress bar only shows on the first load. Later loads show a loading
        // rail after the last item instead.
        val hasItems = (adapter?.itemCount ?: 0) > 0
        binding.progressBar.isVisible = loading && !hasItems

        deckAdapter.run {
            // only show the loading rail if we are loading more items while already having some items
            showLoading = loading && hasItems
            // rail loading indicator needs to be added at the end
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Remove-then-add lets this run on every reinitialize without adding the same listener to an
     * observable twice. It does nothing when no listener was set.
     */
    private fun ensureErrorListenerRegistered() {
        val listener = errorListener ?: return
        errorObservable.removeListener(listener)
        errorObservable.addListener(listener)
    }

    private fun ensureErrorListenerUnregistered() {
        val listener = errorListener ?: return
        errorObservable.removeListener(listener)
    }

    /**
     * Same remove-then-add handling as the error listener, for feed load callbacks.
     */
    private fun ensureFeedLoadListenerRegistered() {
        val listener = onFeedLoadListener ?: return
        feedLoadObservable.apply {
            removeListener(listener)
            addListener(listener)
        }
    }

    private fun ensureFeedLoadListenerUnregistered() {
        val listener = onFeedLoadListener ?: return
        feedLoadObservable.removeListener(listener)
    }

    /**
     * Guarded by isInitialized, so window and attach callbacks before init or after destroy don't
     * touch the player manager.
     */
    private fun pausePlayerTemporarily() {
        if (isInitialized) {
            playerManager.pause()
        }
    }

    private fun resumePlayerFromTemporaryPause() {
        // Resumes only when the first component of calculateVisibility for this view is true, so
        // regaining focus or re-attaching does not resume on that check alone.
        if (isInitialized && calculateVisibility(this@FwPlayerDeckView).first) {
            playerManager.resume()
        }
    }

    /**
     * Releases the AudioStateObservable for the current scope instance.
     */
    private fun releaseAudioStateObservable() {
        // Looks up the AudioStateObservable in the current scope and throws IllegalStateException
        // if the scope has none. Callers run it before the scope is handed off or unbound.
        val key = createKey("", AudioStateObservable::class.java)
        val audioStateObservable = scope.provideOrNull(key, ParametersHolder()) as AudioStateObservable?
            ?: throw IllegalStateException("No value found for type ${AudioStateObservable::class.java}")
        audioStateObservable.release()
    }

    private fun clearRecyclerViewAdapter() {
        // A failure while detaching the adapter is logged and swallowed, so the rest of destroy
        // still runs.
        try {
            binding.recyclerView.adapter = null
        } catch (e: Exception) {
            // Log to Android logcat but don't throw exceptions during destroy
            Log.w("FwPlayerDeckView", "Failed to clear RecyclerView adapter during destroy", e)
        }
    }

    /**
     * Sets up the view and item impression trackers.
     */
    private fun setupImpressionsTracking() {
        clearViewImpressionsTracker()
        clearItemImpressionsTracker()

        // The view-level tracker reports a feed creation impression through the event tracker.
        viewImpressionsTracker = ViewImpressionsTracker().also {
            it.init(this) {
                eventTracker.track(TrackingEvent.FeedCreationImpression)
            }
        }

        // Initialize RecyclerViewItemImpressionTracker
        itemImpressionsTracker = RecyclerViewItemImpressionTracker<String>(
            IMPRESSION_VISIBILITY_PERCENTAGE,
            { viewHolder ->
                // Extract feed element id from the view holder position
                val position = viewHolder.bindingAdapterPosition
                // bindingAdapterPosition is NO_POSITION (-1) for an unbound holder, and getOrNull
                // turns that into a null key.
                val feedItem = getListAdapter()?.currentList?.getOrNull(position)
                feedItem?.feedElement?.id
            },
            { impressionIds ->
                // Find the impressed feed elements and send thumbnail impressions
                val feedElements = getListAdapter()?.currentList
                    ?.map { viewState -> viewState.feedElement }
                    ?.filter { feedElement -> impressionIds.contains(feedElement.id) }
                    ?: emptyList()
                // Impressed ids are matched back to the adapter's current elements. Ids no longer
                // in the list are dropped, and an empty match sends nothing.
                if (feedElements.isNotEmpty()) {
                    sendThumbnailImpressions(feedElements)
                }
            },
        ).also {
            // Attached to the current RecyclerView, so a rebuilt list gets a fresh tracker.
            it.attach(binding.recyclerView)
        }
    }

    /**
     * Clears the ItemImpressionTracker.
     */
    private fun clearItemImpressionsTracker() {
        // The field is nulled before destroy, so it is already cleared even if destroy throws;
        // clearViewImpressionsTracker follows the same pattern.
        val tracker = itemImpressionsTracker
        itemImpressionsTracker = null

        tracker?.destroy()
    }

    /**
     * Tracks thumbnail impressions for the specified video feeds.
     *
     * @param thumbnailVideos List of [FeedElement] representing thumbnail videos to be tracked
     */
    private fun sendThumbnailImpressions(thumbnailVideos: List<FeedElement>) {
        eventTracker.track(TrackingEvent.ThumbnailImpression(thumbnailVideos))
    }

    private fun clearViewImpressionsTracker() {
        val tracker = viewImpressionsTracker
        viewImpressionsTracker = null

        tracker?.destroy()
    }

    /**
     * Without an activity the click is dropped entirely, including its analytics event.
     */
    private fun startPlayerPager(openFeed: OpenFeed) {
        val activity = getActivity() ?: return
        // The trigger source is recorded before either launch path.
        playerIdRepository.updateTriggerSource(TriggerSource.USER_EXPAND)

        // Check if this is a playlist group
        val feedElement = openFeed.feedElement
        // Playlist group elements with both a source playlist id and a channel id go to the
        // playlist group launcher with the current mute state. Everything else opens
        // PlayerActivity at the clicked index within this instance's scope.
        if (feedElement.feedResource is FeedResource.PlaylistGroup &&
            feedElement.sourcePlaylistId != null &&
            feedElement.channelId != null
        ) {
            playlistGroupPlayerLauncher.launch(
                activity,
                viewOptions,
                feedElement.channelId!!,
                feedElement.sourcePlaylistId!!,
                playerLaunchModeProvider.invoke(),
                playerManager.audioState.isMuted(),
                true,
            )
        } else {
            val playerIntent = PlayerActivity.getIntent(
                context,
                scope.scopeId,
                embedInstanceId,
                PlayerActivity.EntryPoint.FEED_VIEW,
                openFeed.index,
                playerLaunchModeProvider.invoke(),
                true,
            )
            activity.startActivity(playerIntent)
        }

        // Reported after either launch path.
        reportVideoClicked(openFeed)
    }

    private fun reportVideoClicked(openFeed: OpenFeed) {
        // Keys are the feed element ids that the item tracker counts as visible, or an empty set
        // when there is no tracker.
        val visibleVideos = itemImpressionsTracker?.currentVisibleKeys() ?: emptySet()
        val visitorEvent = VisitorEvent.VideoClicked(
            openFeed.feedElement.toPlayable(),
            openFeed.variant,
            openFeed.videoPosterId,
            visibleVideos,
        )
        eventTracker.track(visitorEvent)
    }

    private fun reportEmbedInstanceCreatedImpression() {
        if (isInitialized.not()) {
            eventTracker.track(TrackingEvent.EmbedInstanceCreatedImpression)
        }
    }

    public fun getView(): View = this

    /**
     * Returns the current instance id, which changes on every init.
     */
    public fun getFeedId(): String = embedInstanceId

    /**
     * Re-checks the view impression and ties item impression tracking to isShown, which also
     * accounts for ancestor visibility.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        viewImpressionsTracker?.checkVisibility()

        // Update item impression tracker based on whether this view is shown
        itemImpressionsTracker?.isTrackingEnabled = isShown
    }

    @JvmOverloads
    public fun init(viewOptions: ViewOptions? = null, fragmentManager: FragmentManager) {
        // Without an initialized SDK the error is reported and nothing is set up; isInitialized
        // keeps its previous value.
        if (SdkStateHolder.isSdkInitialized().not()) {
            errorListener?.onFwError(SdkLevelError.SdkNotInitialized)
            return
        }
        reinitialize(
            viewOptions = viewOptions,
        )
        // Set only after reinitialize, so code inside it still sees the previous value.
        isInitialized = true
    }

    override fun refresh() {
        if (SdkStateHolder.isSdkInitialized().not()) {
            errorListener?.onFwError(SdkLevelError.SdkNotInitialized)
            return
        }
        // Clearing the adapter list first removes the old items at once. The store is then
        // stopped, reset to its initial state and asked to reload.
        getListAdapter()?.submitList(null)

        viewModel.stop()
        viewModel.updateState(StateResetter)
        viewModel.refresh()
    }

    override fun setOnErrorListener(listener: FwErrorListener) {
        val existingListener = errorListener
        // Before init the listener is only stored, and reinitialize registers it later. After init
        // the old listener is removed from the current observable and the new one is registered
        // right away.
        if (isInitialized && existingListener != null) {
            errorObservable.removeListener(existingListener)
        }

        errorListener = listener

        if (isInitialized) {
            ensureErrorListenerRegistered()
        }
    }

    override fun setOnFeedLoadListener(listener: OnFeedLoadListener) {
        val existingListener = onFeedLoadListener
        // Same handling as setOnErrorListener, for feed load callbacks.
        if (isInitialized && existingListener != null) {
            feedLoadObservable.removeListener(existingListener)
        }

        onFeedLoadListener = listener

        if (isInitialized) {
            ensureFeedLoadListenerRegistered()
        }
    }

    @Deprecated(
        """Use setOnClickFeedItemListener instead""",
        replaceWith = ReplaceWith("setOnClickFeedItemListener"),
    )
    /**
     * Still used: onAdapterFeedItemClick calls it after the built-in open whenever the newer
     * listener does not consume the click.
     */
    override fun setOnFeedItemClickListener(feedItemClickListener: FeedItemClickListener) {
        this.feedItemClickListener = feedItemClickListener
    }

    override fun setOnClickFeedItemListener(onClickFeedItemListener: OnClickFeedItemListener) {
        this.onClickFeedItemListener = onClickFeedItemListener
    }

    override fun setOnFeedViewStateListener(feedViewStateListener: FeedViewStateListener) {
        this.feedViewStateListener = feedViewStateListener
    }

    public fun setShoppingOverlayListener(shoppingOverlayListener: PlayerDeckShoppingOverlayListener?) {
        this.shoppingOverlayListener = shoppingOverlayListener
    }

    /** Set listener for overlay bounds changes. */
    public fun setOverlayBoundsListener(listener: PlayerDeckOverlayBoundsListener?) {
        this.overlayBoundsListener = listener
    }

    /**
     * Enables or disables the visibility tracking.
     */
    public fun setVisibilityTrackingEnabled(enabled: Boolean) {
        // The flag is stored first so a later init can start tracking; once initialized, the
        // tracker is started or stopped immediately.
        isVisibilityTrackingEnabled = enabled
        if (isInitialized.not()) {
            return
        }

        if (enabled) {
            visibilityTracker.start()
        } else {
            visibilityTracker.stop()
        }
    }

    /**
     * Losing window focus pauses playback; regaining it resumes only under the visibility check in
     * resumePlayerFromTemporaryPause.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (isInitialized) {
            if (hasWindowFocus) {
                resumePlayerFromTemporaryPause()
            } else {
                pausePlayerTemporarily()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-attaching resumes under the same visibility check used for focus changes.
        resumePlayerFromTemporaryPause()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching pauses, guarded like every other temporary pause.
        pausePlayerTemporarily()
    }

    /**
     * IMPORTANT: Call this method when the view moves out of the viewport.
     */
    public fun onViewPortLeft() {
        if (isInitialized) {
            playerManager.pause()
        }
    }

    /**
     * IMPORTANT: Call this method when the view enters the viewport.
     */
    public fun onViewPortEntered() {
        // Unlike resumePlayerFromTemporaryPause, this resumes without a visibility check and
        // relies on the caller's viewport signal.
        if (isInitialized) {
            playerManager.resume()
        }
    }

    /**
     * Destroy and cleanup the player.
     */
    public fun destroy() {
        // Without an initialized SDK, nothing is torn down.
        if (SdkStateHolder.isSdkInitialized().not()) {
            errorListener?.onFwError(SdkLevelError.SdkNotInitialized)
            return
        }
        playlistGroupPlayerLauncher.cleanup()
        // Collectors are cancelled before the store is cleared, so none of this view's collectors
        // is still running when it is cleared.
        collectionJob?.cancel()
        collectionJob = null
        // Store work is cancelled only if init completed.
        if (isInitialized) {
            viewModel.run {
                cancelPlayerJob()
                cancelFeedJob()
                stop()
                clear()
            }
        }
        clearViewImpressionsTracker()
        clearItemImpressionsTracker()
        getListAdapter()?.release()
        binding.recyclerView.prepareForDestroy()
        clearRecyclerViewAdapter()
        // Overlay listeners and tracked views are dropped, so no bounds or touch hits are reported
        // after destroy.
        shoppingOverlayListener = null
        overlayBoundsListener = null
        activeOverlayItemViews.clear()
        visibilityTracker.stop()

        // Audio is released while the scope is still bound, before the branch below may unbind it.
        if (isInitialized) {
            releaseAudioStateObservable()
        }

        // A fullscreen instance keeps its scope alive by handing it to the parent holder and
        // marking it dirty in DiManager. Otherwise the feed data is cleared and DI is unbound.
        if (isInitialized && fullscreenStateHolder.isFullscreen(embedInstanceId)) {
            parentScopeHolder.setScope(scope)
            DiManager.addToDirtySet(scope.scopeId)
        } else if (isInitialized) {
            viewModel.cancelFeedJob()
            viewModel.feedRepository.clearData()
            viewModel.feedRepository.cancelJob()
            unbindDi()
        }

        // Listeners stay stored in their fields, so a later init registers them again.
        ensureErrorListenerUnregistered()
        ensureFeedLoadListenerUnregistered()

        // Reset last, so every guarded step above sees the initialized state; after this, pause,
        // resume and viewport calls do nothing until the next init.
        isInitialized = false
    }

    /**
     * IMPRESSION_VISIBILITY_PERCENTAGE is passed only to the item impression tracker in
     * setupImpressionsTracking; the view-level tracker does not use it.
     */
    public companion object {
        /**
         * Percentage of visible area to trigger an impression.
         */
        private const val IMPRESSION_VISIBILITY_PERCENTAGE = 50
    }
}
