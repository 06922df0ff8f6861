/*
 * Shows a feed of video elements in a RecyclerView laid out as a grid, a horizontal row or a
 * vertical list. Everything runs from a per-instance DI scope that init() rebuilds under a fresh
 * random instance id; the scope supplies the view model, trackers and adapter dependencies. init()
 * must run after the SDK is initialized and starts coroutine jobs that mirror view-model state
 * (scroll position, loading, autoplay index, open-player events) into the list. Taps go from the
 * adapter into the view model, which emits OpenFeedElementAtIndex back here to launch the player
 * activity and track a click. destroy() releases players, jobs and trackers, and keeps the scope
 * alive when the feed is fullscreen.
 */
package com.zendevia.videofeed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnAttach
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.SdkStateHolder
import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.getActivity
import com.zendevia.common.getCurrentLocale
import com.zendevia.common.isTalkbackEnabled
import com.zendevia.common.locale.LocaleController
import com.zendevia.datatracking.EventTracker
import com.zendevia.datatracking.TrackingEvent
import com.zendevia.datatracking.VisitorEvent
import com.zendevia.di.DiManager
import com.zendevia.di.android.ViewScopeComponent
import com.zendevia.di.common.DiParameter
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.functions.lazyInject
import com.zendevia.di.functions.scope
import com.zendevia.di.scope.DiScope
import com.zendevia.error.FwErrorListener
import com.zendevia.error.FwErrorObservable
import com.zendevia.error.sdk.SdkLevelError
import com.zendevia.feed.fullscreen.FullscreenStateHolder
import com.zendevia.imageloading.ImageLoader
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.PlayerLaunchMode
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.pager.PlayerActivity
import com.zendevia.uikit.FireworkImageView
import com.zendevia.uikit.toPlayable
import com.zendevia.uikit.util.impressions.ItemViewReadyCriterion
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker
import com.zendevia.uikit.util.impressions.ViewImpressionsTracker
import com.zendevia.videofeed.databinding.FwVideoFeedViewVideoFeedBinding
import com.zendevia.videofeed.internal.OpenFeedElementAtIndex
import com.zendevia.videofeed.internal.PlayerHolder
import com.zendevia.videofeed.internal.VideoFeedViewModel
import com.zendevia.videofeed.internal.adapters.BaseFeedAdapter
import com.zendevia.videofeed.internal.adapters.FeedItemViewHolder
import com.zendevia.videofeed.internal.adapters.GridAdapter
import com.zendevia.videofeed.internal.adapters.HorizontalAdapter
import com.zendevia.videofeed.internal.adapters.VerticalFeedAdapter
import com.zendevia.videofeed.internal.common.ScrollCallbackListener
import com.zendevia.videofeed.internal.decoration.HorizontalTouchListener
import com.zendevia.videofeed.internal.decoration.ItemSpacingDecoration
import com.zendevia.videofeed.internal.di.PlayerScopeConfigurator
import com.zendevia.videofeed.internal.layoutmanagerwrappers.GridLayoutManagerWrapper
import com.zendevia.videofeed.internal.layoutmanagerwrappers.LinearLayoutManagerWrapper
import com.zendevia.videofeed.internal.util.resettableLazyInject
import com.zendevia.videofeed.options.ViewOptionsAttributesMapper
import com.zendevia.videofeed.options.ViewOptionsMerger
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.ViewOptions
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The window focus and attach callbacks below forward visibility to the view model only once init
 * has assigned it, so calls before init are no-ops.
 */
class FwVideoFeedView @JvmOverloads constructor(
    private val context: Context,
    private val attrs: AttributeSet? = null
) : FrameLayout(
    context, attrs
), VideoFeedController, ViewScopeComponent {

    override val view: View
        get() = this

    /**
     * Replaced by a new random UUID on every successful init, so getFeedId returns a different
     * value after each re-init. It is the key for the fullscreen check and is passed to the player
     * as its parent id.
     */
    private var embedInstanceId: String = UUID.randomUUID().toString()
    /**
     * Starts from the XML attributes. Each init merges its argument over the current value, so
     * options given to an earlier init persist unless a later one overrides them.
     */
    private var viewOptions: ViewOptions = ViewOptionsAttributesMapper.from(context, attrs)
    /**
     * Assigned only in init. The resettableLazyInject delegates below receive a lambda that reads
     * this field rather than a captured value.
     */
    override lateinit var scope: DiScope
    private lateinit var viewModel: VideoFeedViewModel
    private var feedItemClickListener: FeedItemClickListener? = null
    private var feedViewStateListener: FeedViewStateListener? = null
    private val binding: FwVideoFeedViewVideoFeedBinding =
        FwVideoFeedViewVideoFeedBinding.inflate(LayoutInflater.from(context), this, true)
    private val eventTracker: EventTracker by resettableLazyInject { scope }
    private val clientErrorObservable: FwErrorObservable by resettableLazyInject { scope }
    private val pipObservable: PipObservable by lazyInject()
    private var errorListener: FwErrorListener? = null
    private var isInitialised = false
    private val localeController: LocaleController by lazyInject()
    /**
     * Both impression trackers get the same parameters under qualifiers: the companion's 50
     * percent visibility and 1_000 ms duration.
     */
    private val viewImpressionsTracker: ViewImpressionsTracker by resettableLazyInject(
        parametersHolder = ParametersHolder(
            listOf(
                DiParameter(IMPRESSION_VISIBILITY_PERCENTAGE, "IMPRESSION_VISIBILITY_PERCENTAGE_THRESHOLD_QUALIFIER"),
                DiParameter(IMPRESSION_DURATION_MILLIS, "IMPRESSION_DURATION_MILLIS_QUALIFIER")
            )
        )
    ) { scope }
    private val recyclerViewItemsImpressionsTracker: RecyclerViewItemsImpressionsTracker by resettableLazyInject(
        parametersHolder = ParametersHolder(
            listOf(
                DiParameter(IMPRESSION_VISIBILITY_PERCENTAGE, "IMPRESSION_VISIBILITY_PERCENTAGE_THRESHOLD_QUALIFIER"),
                DiParameter(IMPRESSION_DURATION_MILLIS, "IMPRESSION_DURATION_MILLIS_QUALIFIER")
            )
        )
    ) { scope }
    /**
     * Ids of feed elements already reported in a thumbnail impression. Neither init, refresh nor
     * destroy clears it, so each element is reported at most once for the life of this view.
     */
    private val trackedImpressions = mutableSetOf<String>()
    /**
     * Jobs launched here run on the main dispatcher. They are tracked one by one in activeJobs so
     * init and destroy can cancel them while this scope stays usable.
     */
    private val uiScope: CoroutineScope by lazy { MainScope() }
    private val activeJobs: MutableList<Job> = mutableListOf()
    private val autoplayPlayerManager: PlayerHolder by resettableLazyInject { scope }
    /**
     * An injected function rather than a value, so the launch mode is read at the moment each
     * player is opened.
     */
    private val getPlayerLaunchMode: () -> PlayerLaunchMode by lazyInject("PLAYER_ACTIVITY_LAUNCH_MODE_QUALIFIER")

    /**
     * Assigned in init. destroy reaches this field and the two below only after the isInitialised
     * check.
     */
    private lateinit var listAdapter: BaseFeedAdapter
    private lateinit var fullscreenStateHolder: FullscreenStateHolder
    private lateinit var parentScopeHolder: ParentScopeHolder

    /**
     * Unlike most state, this is not reset by init or destroy, so EmbedInstanceCreatedImpression
     * is tracked once per view however many times init runs.
     */
    private var isEmbedCreatedImpressionEventSent: Boolean = false
    /**
     * Kept so the next setupRecyclerView can remove exactly this listener before adding a new one.
     */
    private var touchListener: RecyclerView.OnItemTouchListener? = null

    /**
     * Without a host activity it returns early, so neither the player starts nor the click is
     * tracked. The current scope id goes to the player as embedInstanceId and this view's
     * embedInstanceId as its parent id.
     */
    private fun startPlayerPager(action: OpenFeedElementAtIndex) {
        val activity = getActivity() ?: return
        activity.startActivity(
            PlayerActivity.getIntent(
                context = context,
                embedInstanceId = scope.scopeId,
                parentEmbedInstanceId = embedInstanceId,
                entryPoint = PlayerActivity.EntryPoint.FEED_VIEW,
                videoIndex = action.index,
                launchMode = getPlayerLaunchMode()
            )
        )
        // Maps the positions the tracker considers in the viewport to feed element ids, dropping
        // positions that resolve to nothing. Example: viewport positions 3, 4 and 5 give a set of
        // up to three ids, and repeated ids collapse into one.
        val visibleFeedIds = recyclerViewItemsImpressionsTracker.viewPortItemsPositions
            .mapNotNull {
                (binding.recyclerView.adapter as? BaseFeedAdapter)
                    ?.getItemAt(it)?.feedElement?.id
            }
            .toSet()
        eventTracker.track(
            VisitorEvent.VideoClicked(
                playable = action.feedElement.toPlayable(),
                feedElementVariantId = action.variant,
                videoPosterId = action.videoPosterId,
                visibleFeedElements = visibleFeedIds
            )
        )
    }

    /**
     * Only OpenFeedElementAtIndex is acted on; any other event from the view model is ignored.
     */
    private fun observeViewModelActions() {
        activeJobs += uiScope.launch {
            viewModel.events.collect { action ->
                if (action is OpenFeedElementAtIndex) startPlayerPager(action)
            }
        }
    }

    /**
     * Each emitted state toggles either the list footer or the central spinner through setLoading.
     */
    private fun observeViewModelState(listAdapter: BaseFeedAdapter) {
        activeJobs += uiScope.launch {
            viewModel.state.collect {
                setLoading(listAdapter, it.isLoading)
            }
        }
    }

    /**
     * A missing autoplay setting counts as disabled.
     */
    private fun isAutoplayEnabled(options: ViewOptions): Boolean = options.playerOption.autoplay ?: false

    /**
     * With items present, the central spinner is hidden and loading shows as a footer on the last
     * item. Example: 10 items and isLoading true set the footer flag and refresh position 9. With
     * no items, the footer is forced off and the central spinner shows the loading state instead.
     */
    private fun setLoading(adapter: BaseFeedAdapter, isLoading: Boolean) {
        if (isNotEmpty(adapter)) {
            binding.progressBar.visibility = View.GONE
            adapter.hasLoadingFooter = isLoading
            adapter.notifyItemChanged(adapter.itemCount - 1)
        } else {
            adapter.hasLoadingFooter = false
            adapter.notifyItemChanged(adapter.itemCount - 1)
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private fun setupImpressionsTracking() {
        // An item counts as ready only once its thumbnail image has loaded, so items with a
        // missing or still-loading thumbnail are not reported yet.
        val recyclerViewItemCriterion = ItemViewReadyCriterion { view ->
            view.findViewById<FireworkImageView>(R.id.thumbnail)?.isLoaded == true
        }

        // Reports a single feed-creation impression for the whole view, separate from the per-item
        // impressions below.
        viewImpressionsTracker.init(this) {
            eventTracker.track(TrackingEvent.FeedCreationImpression)
        }

        // The callback receives a batch of item positions that passed the readiness criterion and
        // the configured visibility thresholds.
        recyclerViewItemsImpressionsTracker.init(
            recyclerView = binding.recyclerView,
            readinessCriteria = listOf(recyclerViewItemCriterion),
            autoImpression = true
        ) { impressionItemPositions ->
            val adapter = getRecyclerViewAdapter() ?: return@init

            val thumbnailVideos = impressionItemPositions
                .map { position -> adapter.getItemAt(position).feedElement }

            // Only the elements of the batch that are not tracked yet are sent
            val untrackedVideos = thumbnailVideos.filterNot { it.id in trackedImpressions }
            if (untrackedVideos.isNotEmpty()) {
                sendThumbnailImpressions(untrackedVideos)
            }
        }
    }

    /**
     * Ids are recorded before the event is sent, so any later batch skips them. Example: batch [A,
     * B, C] with A already tracked produces one ThumbnailImpression event holding [B, C].
     */
    private fun sendThumbnailImpressions(thumbnailVideos: List<FeedElement>) {
        trackedImpressions.addAll(thumbnailVideos.map { it.id })
        val thumbnailImpressionEvent = TrackingEvent.ThumbnailImpression(thumbnailVideos)
        eventTracker.track(thumbnailImpressionEvent)
    }

    private fun setupRecyclerView(listAdapter: BaseFeedAdapter) {
        with(binding.recyclerView) {
            // Lets items scroll through the padding that init applies from feedPadding.
            clipToPadding = false
            setHasFixedSize(true)
            adapter = listAdapter

            // The listeners and spacing of an earlier init are removed, so a re-init adds no more.
            touchListener?.let { removeOnItemTouchListener(it) }
            touchListener = null
            clearOnScrollListeners()
            while (itemDecorationCount > 0) removeItemDecorationAt(0)
            // The horizontal touch listener is added only for the horizontal layout.
            if (viewOptions.layoutOption.feedLayout == FeedLayout.HORIZONTAL) {
                touchListener = HorizontalTouchListener(binding.recyclerView).also { addOnItemTouchListener(it) }
            }
            // Taps reach the view model, which answers with OpenFeedElementAtIndex events
            // collected in observeViewModelActions.
            listAdapter.onItemClicked = { position -> viewModel.onItemClicked(position) }
            // Under TalkBack, scrolling does not move the autoplay position (see
            // notifyFirstVisibleItemChange); accessibility focus moves it instead.
            listAdapter.onAccessibilityFocused = { position -> viewModel.updateAutoPlayPosition(position) }
            isHorizontalScrollBarEnabled = true
            // Each scroll callback re-checks which item should autoplay.
            addOnScrollListener(ScrollCallbackListener {
                notifyFirstVisibleItemChange()
            })
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

            })
            // Built from the same options as the adapter, so the adapter type and the layout
            // manager always agree.
            layoutManager = getLayoutManager(viewOptions)
            viewOptions.layoutOption.itemSpacing?.let { itemSpacing ->
                addItemDecoration(ItemSpacingDecoration(itemSpacing.toInt()))
            }
        }
    }

    /**
     * A result of -1 (no item fully visible) maps to 0. Example: if position 4 becomes the first
     * fully visible item while autoplay is at 3, the autoplay position moves to 4. The update is
     * skipped when it would not change anything or when TalkBack is on.
     */
    private fun notifyFirstVisibleItemChange() {
        val firstVisiblePosition = getFirstCompletelyVisibleItemPosition().takeIf { it != -1 } ?: 0
        val isAccessibilityServiceEnabled = context.isTalkbackEnabled()
        if (firstVisiblePosition != viewModel.autoPlayPosition.value && !isAccessibilityServiceEnabled) {
            viewModel.updateAutoPlayPosition(firstVisiblePosition)
        }
    }

    /**
     * Any other layout manager type yields 0.
     */
    private fun getFirstCompletelyVisibleItemPosition(): Int =
        when (val layout = binding.recyclerView.layoutManager) {
            is GridLayoutManager -> layout.findFirstCompletelyVisibleItemPosition()
            is LinearLayoutManager -> layout.findFirstCompletelyVisibleItemPosition()
            else -> 0
        }

    private fun isNotEmpty(adapter: RecyclerView.Adapter<*>): Boolean =
        adapter.itemCount > 0

    private fun getRecyclerViewAdapter(): BaseFeedAdapter? {
        return binding.recyclerView.adapter as? BaseFeedAdapter
    }

    /**
     * A missing layout falls back to LayoutOption.DEFAULT_FEED_LAYOUT. Every adapter gets the
     * current scope id, the image loader, the options and the shared autoplay player holder. It
     * throws if the scope has no ImageLoader.
     */
    private fun getAdapter(viewOptions: ViewOptions): BaseFeedAdapter {
        val imageLoader = provideOrThrow<ImageLoader>()
        val layout = viewOptions.layoutOption.feedLayout ?: LayoutOption.DEFAULT_FEED_LAYOUT
        return when (layout) {
            FeedLayout.GRID -> GridAdapter(context, scope.scopeId, imageLoader, viewOptions, autoplayPlayerManager)
            FeedLayout.HORIZONTAL -> HorizontalAdapter(context, scope.scopeId, imageLoader, viewOptions, autoplayPlayerManager)
            FeedLayout.VERTICAL -> VerticalFeedAdapter(context, scope.scopeId, imageLoader, viewOptions, autoplayPlayerManager)
        }
    }

    /**
     * The column count, defaulting to 2, only matters for the grid. The horizontal and vertical
     * layouts differ only in orientation.
     */
    private fun getLayoutManager(viewOptions: ViewOptions): LinearLayoutManager {
        val feedLayout = viewOptions.layoutOption.feedLayout ?: LayoutOption.DEFAULT_FEED_LAYOUT
        val columnCount = viewOptions.layoutOption.columnCount ?: 2
        return when (feedLayout) {
            FeedLayout.GRID -> GridLayoutManagerWrapper(context, columnCount)
            FeedLayout.HORIZONTAL -> LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL)
            FeedLayout.VERTICAL -> LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL)
        }
    }

    /**
     * Resolved from the current scope, so it must run before that scope is replaced or unbound, as
     * init and destroy do.
     */
    private fun releaseAudioStateObservable() {
        provideOrThrow<AudioStateObservable>().release()
    }

    /**
     * Looks the type up in the current scope with no parameters and throws IllegalStateException
     * naming the type when nothing is bound. It can only be used once init has assigned scope and
     * called bindDi.
     */
    private inline fun <reified T : Any> provideOrThrow(): T =
        (scope.provideOrNull(createKey("", T::class.java), ParametersHolder())
            ?: throw IllegalStateException("No value found for type ${T::class.java}")) as T

    /**
     * Returns the current embedInstanceId, which changes on each init.
     */
    fun getFeedId(): String = embedInstanceId

    @JvmOverloads
    fun init(initViewOptions: ViewOptions? = null) {
        // Without an initialized SDK, it reports through the error listener if one is set and
        // changes nothing else.
        if (!SdkStateHolder.isSdkInitialized()) {
            errorListener?.onFwError(SdkLevelError.SdkNotInitialized)
            return
        }
        // Stops the collectors of the previous init so they stop driving the old view model and
        // list.
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()
        initViewOptions?.let {
            viewOptions = ViewOptionsMerger.prioritizedMerge(primaryOptions = it, secondaryOptions = viewOptions)
        }
        // On re-init, tears down the previous scope the same way destroy does before building the
        // new one.
        if (isInitialised) {
            releaseAudioStateObservable()
            // The old scope's trackers and view model stop, as at destroy, before new ones start.
            viewImpressionsTracker.destroy()
            recyclerViewItemsImpressionsTracker.destroy()
            viewModel.coroutineScope.cancel()
            // While fullscreen, the old scope is handed to parentScopeHolder and added to
            // DiManager's dirty set instead of having its data cleared and being unbound.
            if (fullscreenStateHolder.isFullscreen(embedInstanceId)) {
                parentScopeHolder.setScope(scope)
                DiManager.addToDirtySet(scope.scopeId)
            } else {
                viewModel.feedRepository.clearData()
                viewModel.feedRepository.cancelJob()
                unbindDi()
            }
        }
        // The new id is created first because the scope configurator and, later, the player and
        // fullscreen check all use it.
        embedInstanceId = UUID.randomUUID().toString()
        scope = scope(
            PlayerScopeConfigurator(embedInstanceId = embedInstanceId, viewOptions = viewOptions)
        )

        // Binding must follow the scope assignment and precede every provideOrThrow call below.
        bindDi()
        getCurrentLocale()?.let {
            localeController.setLocale(it)
        }
        // Removing before adding keeps the listener registered only once on the observable the new
        // scope provides.
        errorListener?.let { listener ->
            clientErrorObservable.removeListener(listener)
            clientErrorObservable.addListener(listener)
        }
        viewModel = provideOrThrow()

        fullscreenStateHolder = provideOrThrow()
        parentScopeHolder = provideOrThrow()

        viewOptions.layoutOption.backgroundColor?.let {
            binding.parentLayout.setBackgroundColor(it.toInt())
        }
        // Without a feedPadding option, the padding is reset to zero, so padding from an earlier
        // init does not carry over.
        viewOptions.layoutOption.feedPadding?.let {
            binding.recyclerView.setPaddingRelative(it.start, it.top, it.end, it.bottom)
        } ?: kotlin.run {
            binding.recyclerView.setPaddingRelative(0, 0, 0, 0)
        }
        listAdapter = getAdapter(viewOptions)
        setupRecyclerView(listAdapter)

        // collectLatest drops a pending scroll when a newer position arrives.
        activeJobs += uiScope.launch {
            viewModel.scrollPosition.collectLatest {
                binding.recyclerView.scrollToPosition(it)
            }
        }
        // Mirrors the repository's current element index into the autoplay position.
        activeJobs += uiScope.launch {
            viewModel.feedRepository.currentFeedElementIndex.collectLatest {
                viewModel.autoPlayPosition.tryEmit(it)
            }
        }
        // All collectors and the trackers are in place before startObserving, so no early state or
        // events are missed by this view.
        observeViewModelState(listAdapter)
        observeViewModelActions()
        setupImpressionsTracking()

        if (!isEmbedCreatedImpressionEventSent) {
            eventTracker.track(TrackingEvent.EmbedInstanceCreatedImpression)
            isEmbedCreatedImpressionEventSent = true
        }
        val isAutoplayEnabled = isAutoplayEnabled(viewOptions)
        // A view without window focus starts with autoplay temporarily disabled, and only when
        // autoplay is enabled at all.
        val isPaused = !hasWindowFocus()
        viewModel.isAutoplayEnabled = isAutoplayEnabled
        if (isAutoplayEnabled) {
            viewModel.autoplayTemporarilyDisabled.value = isPaused
        }
        viewModel.startObserving()
        isInitialised = true
        viewOptions.baseOption.progressBarColor?.let {
            binding.progressBar.setIndeterminateProgressColor(it.toInt())
        }
    }

    /**
     * Before init, the listener is only stored, and init registers it. After init, the old one is
     * removed at once, and the new one is added now if the view is attached, otherwise at its next
     * attach.
     */
    override fun setOnErrorListener(listener: FwErrorListener) {
        val oldListener = errorListener
        if (isInitialised && oldListener != null) {
            clientErrorObservable.removeListener(oldListener)
        }
        errorListener = listener
        if (!isInitialised) return

        doOnAttach {
            clientErrorObservable.addListener(listener)
        }
    }

    /**
     * Requires a completed init, since it reads viewModel directly. It empties the list, sends
     * autoplay back to the first item, resets paging and reloads.
     */
    override fun refresh() {
        if (!SdkStateHolder.isSdkInitialized()) {
            errorListener?.onFwError(SdkLevelError.SdkNotInitialized)
            return
        }
        getRecyclerViewAdapter()?.submitList(null)
        viewModel.autoPlayPosition.value = 0
        viewModel.pageLoader.reset()
        viewModel.reloadFeed()
    }

    override fun setOnFeedItemClickListener(feedItemClickListener: FeedItemClickListener) {
        this.feedItemClickListener = feedItemClickListener
    }

    override fun setOnFeedViewStateListener(feedViewStateListener: FeedViewStateListener) {
        this.feedViewStateListener = feedViewStateListener
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (::viewModel.isInitialized) {
            viewModel.onFeedVisibilityChanged(hasWindowFocus)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (::viewModel.isInitialized) {
            viewModel.onFeedVisibilityChanged(hasWindowFocus = hasWindowFocus())
        }
    }

    /**
     * A detached feed is reported as not visible, so autoplay can stop.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::viewModel.isInitialized) {
            viewModel.onFeedVisibilityChanged(hasWindowFocus = false)
        }
    }

    fun destroy() {
        if (!SdkStateHolder.isSdkInitialized()) {
            errorListener?.onFwError(SdkLevelError.SdkNotInitialized)
            return
        }
        // Before init, or after an earlier destroy, there is nothing to release.
        if (!isInitialised) return
        // Collectors are cancelled first so none act on the view model while it is torn down.
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()
        viewImpressionsTracker.destroy()
        // Iterates over a copy of the bound holders. For each one it releases the autoplay player,
        // removes it from its container, clears the reference and destroys its player job.
        listAdapter.boundHolders
            .toList()
            .filterIsInstance<FeedItemViewHolder>()
            .forEach {
                it.autoPlayerView?.let { player ->
                    player.release()
                    (it.playerContainer as ViewGroup).removeView(player)
                    it.autoPlayerView = null
                }
                it.playerJob.destroy()
            }
        if (::viewModel.isInitialized) {
            viewModel.pageIndexJob?.cancel()
            viewModel.pageLoader.reset()
            viewModel.coroutineScope.cancel()
        }
        // The error listener is unregistered so the scope's observable keeps no reference to it
        // after destroy.
        recyclerViewItemsImpressionsTracker.destroy()
        errorListener?.let { clientErrorObservable.removeListener(it) }
        if (isInitialised) {
            releaseAudioStateObservable()
        }
        // While fullscreen, the scope is kept as in init: it is handed to parentScopeHolder and
        // marked dirty, and the method returns before the repository is cleared or DI is unbound.
        if (isInitialised && fullscreenStateHolder.isFullscreen(embedInstanceId)) {
            parentScopeHolder.setScope(scope)
            DiManager.addToDirtySet(scope.scopeId)
            isInitialised = false
            return
        }
        // Reached only when not fullscreen.
        viewModel.feedRepository.clearData()
        viewModel.feedRepository.cancelJob()
        unbindDi()
        isInitialised = false
    }

    /**
     * Visibility percentage and duration thresholds passed to both impression trackers.
     */
    companion object {
        private const val IMPRESSION_VISIBILITY_PERCENTAGE = 50
        private const val IMPRESSION_DURATION_MILLIS = 1_000L
    }
}
