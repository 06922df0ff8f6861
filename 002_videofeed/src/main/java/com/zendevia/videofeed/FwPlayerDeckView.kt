/*
 * Shows a video feed as a horizontal RecyclerView deck and drives it from a VideoFeedStateHolder
 * resolved in a per-instance DI scope. init checks the SDK, then reinitialize tears down any
 * earlier scope, makes a new instance id and scope, configures the list and view options, and
 * starts collectors under collectionJob. State slices flow through mapState and
 * distinctUntilChanged into the adapter list, the scroll position and the loading indicators,
 * while events reach the FeedViewStateListener or open PlayerActivity. Window focus,
 * attach/detach, viewport and visible-range callbacks pause, resume or stop the deck player, and
 * two impression trackers report feed creation and thumbnail impressions. destroy cancels
 * collection and either keeps the scope for fullscreen or clears the data and unbinds DI.
 */
package com.zendevia.videofeed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.SdkStateHolder
import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.Video
import com.zendevia.common.feed.getVideoId
import com.zendevia.common.getActivity
import com.zendevia.common.getCurrentLocale
import com.zendevia.common.isTalkbackEnabled
import com.zendevia.common.locale.LocaleController
import com.zendevia.datatracking.EventTracker
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.datatracking.TrackingEvent
import com.zendevia.datatracking.VisitorEvent
import com.zendevia.di.DiManager
import com.zendevia.di.android.ViewScopeComponent
import com.zendevia.di.common.DiParameter
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.DiScope
import com.zendevia.di.scope.lazyInject
import com.zendevia.error.FwErrorListener
import com.zendevia.error.FwErrorObservable
import com.zendevia.error.sdk.SdkLevelError
import com.zendevia.feed.fullscreen.FullscreenStateHolder
import com.zendevia.logger.DefaultLogWriter
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.PlayerLaunchMode
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.pager.PlayerActivity
import com.zendevia.uikit.FireworkImageView
import com.zendevia.uikit.toPlayable
import com.zendevia.uikit.util.impressions.ItemViewReadyCriterion
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker
import com.zendevia.uikit.util.impressions.ViewImpressionsTracker
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckViewBinding
import com.zendevia.videofeed.internal.LoadDataIntent
import com.zendevia.videofeed.internal.InfoEvent
import com.zendevia.videofeed.internal.EndOfFeedIntent
import com.zendevia.videofeed.internal.OpenFeed
import com.zendevia.videofeed.internal.EmptyFeedIntent
import com.zendevia.videofeed.internal.LoadingIntent
import com.zendevia.videofeed.internal.VideoFeedStateHolder
import com.zendevia.videofeed.internal.adapters.PlayerDeckItem
import com.zendevia.videofeed.internal.adapters.VideoFeedAdapter
import com.zendevia.videofeed.internal.common.DeckScrollListener
import com.zendevia.videofeed.internal.common.VisibleItemTracker
import com.zendevia.videofeed.internal.decoration.FeedItemTouchListener
import com.zendevia.videofeed.internal.decoration.ItemSpacingDecoration
import com.zendevia.videofeed.internal.util.DeckPlayerHolder
import com.zendevia.videofeed.internal.util.VisibilityTracker
import com.zendevia.videofeed.internal.util.collectIn
import com.zendevia.videofeed.internal.util.mapState
import com.zendevia.videofeed.internal.util.resettableLazy
import com.zendevia.videofeed.internal.util.resettableLazyInject
import com.zendevia.videofeed.internal.util.visibilityOnScreen
import com.zendevia.videofeed.options.ViewOptionsAttributesMapper
import com.zendevia.videofeed.options.ViewOptionsMerger
import com.zendevia.viewoptions.ViewOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import java.util.UUID

/**
 * Acts as a VideoFeedController, so callers get refresh, the listener setters and the view itself
 * through that interface, and as a ViewScopeComponent whose scope is the per-instance scope below.
 */
class FwPlayerDeckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), ViewScopeComponent, VideoFeedController {

    companion object {
        /**
         * Passed to both impression trackers under the threshold qualifier, together with the
         * duration below.
         */
        private const val IMPRESSION_VISIBILITY_PERCENTAGE = 50
        /**
         * Passed to both trackers under the duration qualifier, in milliseconds.
         */
        private const val IMPRESSION_DURATION_MILLIS = 1_000L
    }

    /**
     * Becomes true only at the end of a successful init and false again at destroy. Most callbacks
     * check it, so they do nothing before init or after destroy.
     */
    internal var isInitialized = false
    /**
     * Stored so that a value set before init still takes effect when reinitialize starts tracking.
     */
    private var isVisibilityTrackingEnabled = false

    private val binding = FwVideoFeedPlayerDeckViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts from the XML attributes. Each init with options replaces it with a merge, so options
     * from successive inits build on one another.
     */
    private var viewOptions: ViewOptions = ViewOptionsAttributesMapper.from(context, attrs)
    /**
     * Outlives each init: every collector is started with collectionJob, so cancelling that job
     * stops collection while this scope stays usable for the next init.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var collectionJob: Job? = null
    private val logger: DefaultLogWriter by lazyInject()

    /**
     * Replaced with a new UUID on each reinitialize. It serves as the DI scope id, the feed id
     * returned to callers and the key for the fullscreen and PiP checks.
     */
    internal var embedInstanceId: String = UUID.randomUUID().toString()
    /**
     * The key lambda reads embedInstanceId, and DiManager.getOrCreateScope returns the scope
     * registered under that id.
     */
    override val scope: DiScope by resettableLazy(key = { embedInstanceId }) {
        DiManager.getOrCreateScope(embedInstanceId)
    }
    /**
     * This and the other scope-keyed properties give a key lambda that reads scope, so which
     * instance they resolve depends on the current scope.
     */
    private val viewModel: VideoFeedStateHolder by resettableLazyInject(key = { scope })
    internal val playerManager: DeckPlayerHolder by resettableLazyInject(key = { scope })
    private val visibilityTracker: VisibilityTracker by lazy { VisibilityTracker(this) }
    private val fullscreenStateHolder: FullscreenStateHolder by resettableLazyInject(key = { scope })
    private val parentScopeHolder: ParentScopeHolder by resettableLazyInject(key = { scope })
    private val localeController: LocaleController by lazyInject()
    internal val pipObservable: PipObservable by lazyInject()

    private var errorListener: FwErrorListener? = null
    private val errorObservable: FwErrorObservable by resettableLazyInject(key = { scope })
    /**
     * Resolved as a function under its qualifier and called only when the player activity is
     * started, so the launch mode is read at that moment.
     */
    private val getPlayerLaunchMode: () -> PlayerLaunchMode by lazyInject("PLAYER_ACTIVITY_LAUNCH_MODE_QUALIFIER")

    private val eventTracker: EventTracker by resettableLazyInject(key = { scope })

    private val viewImpressionsTracker: ViewImpressionsTracker by resettableLazyInject(
        key = { scope },
        parametersHolder = ParametersHolder(
            listOf(
                DiParameter(IMPRESSION_VISIBILITY_PERCENTAGE, "IMPRESSION_VISIBILITY_PERCENTAGE_THRESHOLD_QUALIFIER"),
                DiParameter(IMPRESSION_DURATION_MILLIS, "IMPRESSION_DURATION_MILLIS_QUALIFIER"),
            ),
        ),
    )

    private val itemImpressionsTracker: RecyclerViewItemsImpressionsTracker by resettableLazyInject(
        key = { scope },
        parametersHolder = ParametersHolder(
            listOf(
                DiParameter(IMPRESSION_VISIBILITY_PERCENTAGE, "IMPRESSION_VISIBILITY_PERCENTAGE_THRESHOLD_QUALIFIER"),
                DiParameter(IMPRESSION_DURATION_MILLIS, "IMPRESSION_DURATION_MILLIS_QUALIFIER"),
            ),
        ),
    )

    /**
     * Null whenever the adapter has been cleared, as in destroy and at the start of reinitialize,
     * so callers that use it return early then.
     */
    private val listAdapter: VideoFeedAdapter?
        get() = binding.recyclerView.adapter as? VideoFeedAdapter

    private var feedViewStateListener: FeedViewStateListener? = null
    private var itemTouchListener: FeedItemTouchListener? = null
    private var feedItemClickListener: FeedItemClickListener? = null

    /**
     * Built lazily from the viewOptions and playerManager current at first access. Item clicks and
     * accessibility focus are routed back to this view.
     */
    private val deckAdapter: VideoFeedAdapter by resettableLazy(key = { scope }) {
        VideoFeedAdapter(
            viewOptions = viewOptions,
            playerManager = playerManager,
            onFeedItemClick = ::onAdapterFeedItemClick,
            onFeedItemFocused = ::onAdapterFeedItemAccessibilityFocused,
        )
    }

    /**
     * Created once per view. setupRecyclerView detaches and re-attaches it on every init.
     */
    private val visibleItemTracker = VisibleItemTracker(
        onFirstVisibleItemChanged = { position ->
            onAdapterFirstVisibleItemChanged(position)
        },
        onVisibleRangeChanged = { first, last ->
            onVisibleRangeChanged(first, last)
        },
    )

    /**
     * Ids of the elements whose thumbnail impression has been sent. Nothing in this class clears
     * it, so each id is reported at most once for the life of the view, across refresh and
     * re-init.
     */
    private val trackedImpressions = mutableSetOf<String>()

    @JvmOverloads
    fun init(options: ViewOptions? = null, fragmentManager: FragmentManager) {
        // With the SDK not ready, the error goes only to a listener already set through
        // setOnErrorListener, and no state changes.
        if (!SdkStateHolder.isSdkInitialized()) {
            errorListener?.onFwError(SdkLevelError.SdkNotInitialized)
            return
        }

        // reinitialize runs while isInitialized still holds its old value. ensureDiBound relies on
        // that to tear down the previous scope, and the creation impression relies on it to fire
        // only on the first init.
        reinitialize(options)
        isInitialized = true
    }

    override fun refresh() {
        if (!SdkStateHolder.isSdkInitialized()) {
            errorListener?.onFwError(SdkLevelError.SdkNotInitialized)
            return
        }
        // Empties the current list before the reload, so setLoading then counts no items and shows
        // the central progress bar rather than the in-list indicator.
        listAdapter?.submitList(null)
        viewModel.refresh()
    }

    /**
     * Changes on every init, because reinitialize generates a new id.
     */
    fun getFeedId(): String {
        return embedInstanceId
    }

    override fun getView(): View {
        return this
    }

    override fun setOnErrorListener(listener: FwErrorListener) {
        // Before init the listener is only stored, and reinitialize registers it. After init the
        // previous listener is taken off the observable before the new one is registered.
        if (isInitialized) {
            errorListener?.let { errorObservable.removeListener(it) }
        }
        errorListener = listener
        if (isInitialized) {
            ensureErrorListenerRegistered()
        }
    }

    override fun setOnFeedItemClickListener(feedItemClickListener: FeedItemClickListener) {
        this.feedItemClickListener = feedItemClickListener
    }

    override fun setOnFeedViewStateListener(
        feedViewStateListener: FeedViewStateListener,
    ) {
        this.feedViewStateListener = feedViewStateListener
    }

    /**
     * Takes effect at once only after init. Before that, reinitialize applies the stored flag.
     */
    fun setVisibilityTrackingEnabled(enabled: Boolean) {
        isVisibilityTrackingEnabled = enabled
        if (isInitialized) {
            if (enabled) visibilityTracker.start() else visibilityTracker.stop()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!isInitialized) return
        // Losing focus pauses the player. Regaining focus resumes it only when the view is on
        // screen.
        if (hasWindowFocus) {
            resumePlayerFromTemporaryPause()
        } else {
            pausePlayerTemporarily()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resumePlayerFromTemporaryPause()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pausePlayerTemporarily()
    }

    /**
     * Pauses the player when the view has left the viewport.
     */
    fun onViewPortLeft() {
        if (isInitialized) playerManager.pausePlayer()
    }

    /**
     * Resumes the player when the view has entered the viewport.
     */
    fun onViewPortEntered() {
        if (isInitialized) playerManager.resumePlayer()
    }

    /**
     * Refuses to run without the SDK, as init does, and leaves the view uninitialized so that a
     * later init can rebuild it.
     */
    fun destroy() {
        if (!SdkStateHolder.isSdkInitialized()) {
            errorListener?.onFwError(SdkLevelError.SdkNotInitialized)
            return
        }
        // Stops every state and event collector started in setupViewModel.
        collectionJob?.cancel()
        collectionJob = null
        if (isInitialized) {
            viewModel.destroy()
        }
        // These steps run whether or not the view was initialized.
        viewImpressionsTracker.destroy()
        itemImpressionsTracker.destroy()
        binding.recyclerView.adapter = null
        if (isInitialized) releaseAudioStateObservable()
        // Keep the scope alive while the feed is shown in fullscreen
        if (isInitialized && fullscreenStateHolder.isFullscreen(embedInstanceId)) {
            // The fullscreen player keeps working from this scope: it is handed to
            // parentScopeHolder and added to DiManager's dirty set instead of being unbound.
            parentScopeHolder.setScope(scope)
            DiManager.addToDirtySet(scope.scopeId)
        } else {
            // Otherwise the repository's data and job are cleared before unbindDi, while viewModel
            // still resolves from this scope.
            viewModel.feedRepository.clearData()
            viewModel.feedRepository.cancelJob()
            unbindDi()
        }
        ensureErrorListenerUnregistered()
        visibilityTracker.stop()
        isInitialized = false
    }

    /**
     * The order matters. The old collectors are cancelled first, and DI is rebound before the
     * list, the options and the view model are set up, because those steps read scope-keyed
     * properties that must resolve from the new scope.
     */
    private fun reinitialize(options: ViewOptions?) {
        collectionJob?.cancel()
        collectionJob = SupervisorJob()
        options?.let {
            // The passed options are the first argument and the current options the second, and
            // the result replaces viewOptions.
            viewOptions = ViewOptionsMerger.prioritizedMerge(it, viewOptions)
        }
        // Detaches the old scope's adapter before the scope is replaced, and setupRecyclerView
        // installs the new one.
        binding.recyclerView.adapter = null
        ensureDiBound()
        setupRecyclerView()
        applyViewOptions()
        // Sets the locale only when getCurrentLocale returns one.
        getCurrentLocale()?.let { localeController.setLocale(it) }
        ensureErrorListenerRegistered()
        setupViewModel()
        setupImpressionsTracking()
        reportEmbedInstanceCreatedImpression()
        if (isVisibilityTrackingEnabled) visibilityTracker.start()
    }

    /**
     * On re-init it repeats destroy's teardown of the old scope, including the fullscreen case. It
     * then replaces embedInstanceId and binds again, so the scope-keyed properties point at the
     * new scope afterwards.
     */
    private fun ensureDiBound() {
        if (isInitialized) {
            // Must run before the id changes, while scope still refers to the old scope that owns
            // this AudioStateObservable.
            releaseAudioStateObservable()
            // The old scope's trackers stop reporting, as at destroy.
            viewImpressionsTracker.destroy()
            itemImpressionsTracker.destroy()
            if (fullscreenStateHolder.isFullscreen(embedInstanceId)) {
                parentScopeHolder.setScope(scope)
                DiManager.addToDirtySet(scope.scopeId)
            } else {
                viewModel.feedRepository.clearData()
                viewModel.feedRepository.cancelJob()
                unbindDi()
            }
        }
        embedInstanceId = UUID.randomUUID().toString()
        bindDi()
    }

    private fun applyViewOptions() {
        val layoutOption = viewOptions.layoutOption
        layoutOption.backgroundColor?.let {
            binding.playerDeckContainer.setBackgroundColor(it.toInt())
        }

        with(binding.recyclerView) {
            // Padding with clipToPadding off lets items scroll through the padded area. With no
            // padding option the padding is reset to zero and clipping turned back on, which
            // undoes the padding of an earlier init.
            layoutOption.feedPadding?.let {
                setPaddingRelative(it.start, it.top, it.end, it.bottom)
                clipToPadding = false
            } ?: run {
                setPaddingRelative(0, 0, 0, 0)
                clipToPadding = true
            }

            // The touch listener is present only in the HORIZONTAL layout. It is added once and
            // removed when a later init picks another layout.
            if (layoutOption.feedLayout == FeedLayout.HORIZONTAL) {
                if (itemTouchListener == null) {
                    itemTouchListener = FeedItemTouchListener().also(::addOnItemTouchListener)
                }
            } else {
                itemTouchListener?.let {
                    removeOnItemTouchListener(it)
                    itemTouchListener = null
                }
            }

            // Existing decorations are removed before the spacing decoration is added, so re-init
            // does not stack spacing.
            layoutOption.itemSpacing?.let {
                repeat(itemDecorationCount) { index -> removeItemDecorationAt(index) }
                addItemDecoration(ItemSpacingDecoration(it.toInt()))
            }
        }

        viewOptions.baseOption.progressBarColor?.let {
            binding.progressBar.setIndeterminateProgressColor(it.toInt())
        }
    }

    /**
     * Autoplay, loading and PiP observation start first. The collectors follow only when
     * collectionJob is set, which reinitialize always does before calling this.
     */
    private fun setupViewModel() {
        viewModel.enableAutoPlayWithUserAction(isAutoPlayEnabled(viewOptions))
        viewModel.loadFeed()
        viewModel.observePipMode()
        collectionJob?.let { job ->
            viewModel.state.mapState {
                it.elements.asDeckItems(logger, embedInstanceId)
            }
                .distinctUntilChanged()
                .collectIn(mainScope, job) { items ->
                    deckAdapter.submitList(items) {}
                }

            viewModel.state.mapState { it.autoPlayPosition }
                .distinctUntilChanged()
                .collectIn(mainScope, job) { position ->
                    if (!pipObservable.isInPipMode(embedInstanceId)) {
                        binding.recyclerView.scrollToPosition(position)
                    }
                }

            viewModel.state.mapState { it.isLoading }
                .distinctUntilChanged()
                .collectIn(mainScope, job) { isLoading ->
                    setLoading(isLoading)
                }

            viewModel.events.filterIsInstance<InfoEvent>()
                .filter { isInitialized }
                .collectIn(mainScope, job) {
                    logger.i { "Feed event received" }
                }

            viewModel.events.filterIsInstance<OpenFeed>()
                .collectIn(mainScope, job) { action ->
                    startPlayerPager(action)
                }
            // Each intent type maps one-to-one onto a FeedViewState for the optional listener.
            viewModel.events.filterIsInstance<EmptyFeedIntent>()
                .collectIn(mainScope, job) {
                    feedViewStateListener?.onLoadStateChanged(FeedViewState.EmptyFeed)
                }

            viewModel.events.filterIsInstance<EndOfFeedIntent>()
                .collectIn(mainScope, job) {
                    feedViewStateListener?.onLoadStateChanged(FeedViewState.EndOfFeed)
                }

            viewModel.events.filterIsInstance<LoadDataIntent>()
                .collectIn(mainScope, job) {
                    feedViewStateListener?.onLoadStateChanged(FeedViewState.LoadData)
                }

            viewModel.events.filterIsInstance<LoadingIntent>()
                .collectIn(mainScope, job) {
                    feedViewStateListener?.onLoadStateChanged(FeedViewState.Loading)
                }
        }
    }

    /**
     * With 0 items, loading shows the central bar and hides the in-list indicator. With 5 items it
     * hides the bar and shows the indicator. When not loading, both are hidden.
     */
    private fun setLoading(isLoading: Boolean) {
        val hasItems = (binding.recyclerView.adapter?.itemCount ?: 0) > 0
        binding.progressBar.isVisible = isLoading && !hasItems
        deckAdapter.setLoadingVisible(isLoading && hasItems)
    }

    /**
     * Asks for the next page only once items exist, so a scroll event on an empty deck does not
     * page.
     */
    internal fun onLoadMoreTriggered() {
        val itemCount = binding.recyclerView.adapter?.itemCount ?: 0
        if (itemCount > 0) {
            viewModel.loadNextPage()
        }
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            isHorizontalScrollBarEnabled = true
            adapter = deckAdapter
            // The layout manager is always horizontal. The feedLayout option affects only the
            // touch listener.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            // The listener of an earlier init is removed, so one scroll to the end loads one page.
            clearOnScrollListeners()
            addOnScrollListener(DeckScrollListener { onLoadMoreTriggered() })
            visibleItemTracker.detachFromRecyclerView()
            visibleItemTracker.attachToRecyclerView(this)
        }
    }

    /**
     * The view model is told to open the feed first, then the optional listener gets a FeedItem
     * built from the same element.
     */
    private fun onAdapterFeedItemClick(item: PlayerDeckItem, position: Int) {
        val element = item.feedElement
        viewModel.openFeed(element, position)
        // feedType, channelId and playlistId come from the element's feedResource and go into the
        // VideoInfo.
        val feedResourceInfoProvider = FeedResourceInfoProvider(element.feedResource)
        val videoInfo = element.toVideoInfo(
            embedInstanceId,
            feedResourceInfoProvider.feedType,
            feedResourceInfoProvider.channelId,
            feedResourceInfoProvider.playlistId,
        )
        val feedItem = FeedItemClickListener.FeedItem(
            element.getVideoId(),
            element.caption,
            position,
            (element as? Video)?.duration?.toLong() ?: 0L,
            videoInfo,
        )
        feedItemClickListener?.onItemClicked(feedItem)
    }

    /**
     * Selects the focused item unless it is already the autoplay position, then scrolls that item
     * to the center.
     */
    private fun onAdapterFeedItemAccessibilityFocused(itemView: View, position: Int) {
        if (position != viewModel.state.value.autoPlayPosition) {
            viewModel.selectIndex(position)
        }
        binding.recyclerView.smoothScrollToViewToCenter(itemView)
    }

    /**
     * Called by [VisibleItemTracker] when the first visible item changes.
     * Selects that item unless TalkBack is enabled.
     */
    private fun onAdapterFirstVisibleItemChanged(position: Int) {
        val isTalkbackEnabled = context.isTalkbackEnabled()
        // Skipped under TalkBack, where selection follows accessibility focus through
        // onAdapterFeedItemAccessibilityFocused instead.
        if (position != viewModel.state.value.autoPlayPosition && !isTalkbackEnabled) {
            viewModel.selectIndex(position)
        }
    }

    /**
     * Called by [VisibleItemTracker] when the visible
     * `[firstVisible, lastVisible]` range changes. Stops the player when its
     * item is no longer in that range.
     */
    private fun onVisibleRangeChanged(firstVisible: Int, lastVisible: Int) {
        // Returns when there is no active holder or position. For example, with the player at 3
        // and visible range 5..8, 5 > 3 stops it. It also stops when the recorded position differs
        // from the holder's current binding position.
        val activePlayerState = playerManager.activePlayerState.value
        val viewHolder = activePlayerState.viewHolder ?: return
        val position = activePlayerState.position ?: return
        val viewHolderPosition = viewHolder.bindingAdapterPosition
        if (position != viewHolderPosition || firstVisible > viewHolderPosition || viewHolderPosition > lastVisible) {
            // The player's item is out of the visible range
            playerManager.stopPlayer()
        }
    }

    /**
     * The view-level tracker sends FeedCreationImpression for the whole deck. The item tracker
     * reports item positions that also pass the thumbnail check.
     */
    private fun setupImpressionsTracking() {
        viewImpressionsTracker.init(this) {
            eventTracker.track(TrackingEvent.FeedCreationImpression)
        }

        // An item counts as ready only when its thumbnail image reports loaded. An item without
        // that view is never ready.
        val itemVideoViewReadyCriterion = ItemViewReadyCriterion { view ->
            view.findViewById<FireworkImageView>(R.id.thumbnail)?.isLoaded() ?: false
        }
        itemImpressionsTracker.init(
            binding.recyclerView,
            listOf(itemVideoViewReadyCriterion),
            true,
        ) { impressionItemPositions ->
            listAdapter?.let { deckAdapter ->
                val elements = impressionItemPositions.map { itemPosition ->
                    deckAdapter.getFeedItem(itemPosition.toInt()).feedElement
                }
                // Only the elements not reported yet are sent.
                val untrackedElements = elements.filterNot { element ->
                    trackedImpressions.contains(element.id)
                }
                if (untrackedElements.isNotEmpty()) {
                    sendThumbnailImpressions(untrackedElements)
                }
            }
        }
    }

    private fun sendThumbnailImpressions(thumbnailVideos: List<FeedElement>) {
        // Ids are recorded before the event is tracked, so a later callback for the same items
        // filters them out.
        trackedImpressions.addAll(thumbnailVideos.map { it.id })
        eventTracker.track(TrackingEvent.ThumbnailImpression(thumbnailVideos))
    }

    private fun pausePlayerTemporarily() {
        if (isInitialized) playerManager.pausePlayer()
    }

    private fun resumePlayerFromTemporaryPause() {
        // Resumes only when the first value returned by visibilityOnScreen() is true.
        if (isInitialized && visibilityOnScreen().first) playerManager.resumePlayer()
    }

    /**
     * Looks up AudioStateObservable in the current scope with an empty qualifier and throws
     * IllegalStateException through error() when the scope has none.
     */
    private fun releaseAudioStateObservable() {
        val key = createKey("", AudioStateObservable::class.java)
        val audioStateObservable: AudioStateObservable = scope.provideOrNull(key, ParametersHolder())
            ?: error("No value found for type ${AudioStateObservable::class.java}")
        audioStateObservable.release()
    }

    /**
     * Removing first means that a repeat call for the same listener, from setOnErrorListener or
     * reinitialize, leaves one registration.
     */
    private fun ensureErrorListenerRegistered() {
        val fwErrorListener = errorListener ?: return
        errorObservable.removeListener(fwErrorListener)
        errorObservable.addListener(fwErrorListener)
    }

    private fun ensureErrorListenerUnregistered() {
        errorListener?.let { listener -> errorObservable.removeListener(listener) }
    }

    /**
     * Without an Activity, nothing is started and no click is reported. The scope id and instance
     * id let PlayerActivity work from this feed's scope, starting at action.index.
     */
    private fun startPlayerPager(action: OpenFeed) {
        val activity = getActivity() ?: return
        activity.startActivity(
            PlayerActivity.getIntent(
                context,
                scope.scopeId,
                embedInstanceId,
                PlayerActivity.EntryPoint.FEED_VIEW,
                action.index,
                getPlayerLaunchMode(),
            ),
        )
        reportVideoClicked(action)
    }

    private fun reportVideoClicked(action: OpenFeed) {
        // seenVideoIds are the ids of the items in the viewport at click time, looked up through
        // the current adapter. The event is skipped if the adapter has been detached.
        val adapter = listAdapter ?: return
        val seenVideoIds = itemImpressionsTracker.getViewPortItemsPositions()
            .map { position ->
                adapter.getFeedItem(position.toInt()).feedElement.id
            }
            .toSet()
        val trackingEvent = VisitorEvent.VideoClicked(
            action.feed.toPlayable(),
            action.variant,
            action.videoPosterId,
            seenVideoIds,
        )
        eventTracker.track(trackingEvent)
    }

    /**
     * This relies on reinitialize running before init sets isInitialized to true.
     */
    private fun reportEmbedInstanceCreatedImpression() {
        // Tracked only on the first init, not on re-initialization
        if (!isInitialized) {
            eventTracker.track(TrackingEvent.EmbedInstanceCreatedImpression)
        }
    }
}
