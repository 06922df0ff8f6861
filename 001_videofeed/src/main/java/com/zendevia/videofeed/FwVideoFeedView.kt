/*
 * Shows a feed of video thumbnails in a RecyclerView and opens a full player when an item is
 * clicked. The adapter, layout manager and tracking are chosen from view options that start from
 * XML attributes. init must run before most other calls. It tears down any earlier instance (jobs,
 * trackers, bound holders, and the DI scope unless a fullscreen player still holds it), then
 * creates a new embed instance id and scope and resolves the state holder from it. It then
 * rebuilds the recycler and starts coroutines that collect view state, events, autoplay pauses and
 * the current index. Expanded grid mode swaps the item impression and visible-range tracking for a
 * grid viewport tracker, while window focus, attach, detach and visibility callbacks pause and
 * resume the deck player manager.
 */
package com.zendevia.videofeed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnAttach
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemAnimator
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.zendevia.common.SdkStateHolder
import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.FeedResource
import com.zendevia.common.getActivity
import com.zendevia.common.getCurrentLocale
import com.zendevia.common.isTalkbackEnabled
import com.zendevia.common.locale.LocaleController
import com.zendevia.datatracking.EventTracker
import com.zendevia.datatracking.TrackingEvent.EmbedInstanceCreatedImpression
import com.zendevia.datatracking.TrackingEvent.FeedCreationImpression
import com.zendevia.datatracking.TrackingEvent.ThumbnailImpression
import com.zendevia.datatracking.TriggerSource
import com.zendevia.datatracking.VisitorEvent.VideoClicked
import com.zendevia.di.DiManager
import com.zendevia.di.android.ViewScopeComponent
import com.zendevia.di.functions.get
import com.zendevia.di.functions.lazyInject
import com.zendevia.di.functions.scope
import com.zendevia.di.scope.DiScope
import com.zendevia.error.FwErrorListener
import com.zendevia.error.FwErrorObservable
import com.zendevia.error.sdk.SdkLevelError.SdkNotInitialized
import com.zendevia.feed.fullscreen.FullscreenStateHolder
import com.zendevia.imageloading.ImageLoader
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.PlayerLaunchMode
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.common.tracking.PlayerIdRepository
import com.zendevia.player.common.videoload.FeedLoadObservable
import com.zendevia.player.common.videoload.OnFeedLoadListener
import com.zendevia.player.pager.PlayerActivity
import com.zendevia.player.pager.PlayerActivity.EntryPoint
import com.zendevia.player.pager.PlaylistGroupPlayerLauncher
import com.zendevia.uikit.toPlayable
import com.zendevia.uikit.util.impressions.RecyclerViewItemImpressionTracker
import com.zendevia.uikit.util.impressions.ViewImpressionsTracker
import com.zendevia.videofeed.databinding.FwVideoFeedViewVideoFeedBinding
import com.zendevia.videofeed.internal.ErrorResult
import com.zendevia.videofeed.internal.OpenFeedElementAtIndex
import com.zendevia.videofeed.internal.VideoFeedStateHolder
import com.zendevia.videofeed.internal.adapters.BaseVideoFeedAdapter
import com.zendevia.videofeed.internal.adapters.FeedItemViewHolder
import com.zendevia.videofeed.internal.adapters.GridFeedAdapter
import com.zendevia.videofeed.internal.adapters.HorizontalFeedAdapter
import com.zendevia.videofeed.internal.adapters.VideoFeedAdapter
import com.zendevia.videofeed.internal.common.ExpandedGridImpressionSession
import com.zendevia.videofeed.internal.common.ExpandedGridViewportTracker
import com.zendevia.videofeed.internal.common.PaginationScrollListener
import com.zendevia.videofeed.internal.common.VisibleItemTracker
import com.zendevia.videofeed.internal.decoration.FeedItemTouchListener
import com.zendevia.videofeed.internal.decoration.ItemSpacingDecoration
import com.zendevia.videofeed.internal.di.VideoFeedScope
import com.zendevia.videofeed.internal.layoutmanagerwrappers.LinearLayoutManagerWrapper
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.videofeed.internal.util.VideoVisibilityTracker
import com.zendevia.videofeed.internal.util.calculateVisibility
import com.zendevia.videofeed.internal.util.resettableLazyInject
import com.zendevia.videofeed.options.ViewOptionsAttributesMapper
import com.zendevia.videofeed.options.ViewOptionsMerger
import com.zendevia.videofeed.options.isExpandedGrid
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.ViewOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import java.util.UUID

@Suppress("TooManyFunctions", "CyclomaticComplexMethod", "LongMethod")
class FwVideoFeedView @JvmOverloads constructor(
    private val context: Context,
    private val attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), VideoFeedController, ViewScopeComponent {

    val view: View = this

    /**
     * Replaced by a new random UUID on every init; it keys the resettable injections, the DI
     * scope, the fullscreen and PiP lookups and the player intent, so anything captured before a
     * re-init refers to the old instance.
     */
    internal var embedInstanceId: String = UUID.randomUUID().toString()
    /**
     * Starts from the XML attributes; each init replaces it with the result of
     * ViewOptionsMerger.mergeForInitialization on the options passed in and these current ones.
     */
    private var viewOptions: ViewOptions = ViewOptionsAttributesMapper.from(context, attrs)
    private val playlistGroupPlayerLauncher: PlaylistGroupPlayerLauncher = PlaylistGroupPlayerLauncher()

    /**
     * Assigned only in init, so reading it earlier throws UninitializedPropertyAccessException;
     * the adapters receive a lambda that reads it at call time rather than a captured value.
     */
    override lateinit var scope: DiScope

    /**
     * Resolved from the new scope in each init; code that can run before init checks isInitialized
     * instead of reading it.
     */
    internal lateinit var viewModel: VideoFeedStateHolder
    internal var feedItemClickListener: FeedItemClickListener? = null
    internal var onClickFeedItemListener: OnClickFeedItemListener? = null
    internal var feedViewStateListener: FeedViewStateListener? = null

    /**
     * Inflated with attachToParent true, so the layout's views are children of this FrameLayout
     * from construction on.
     */
    internal val binding: FwVideoFeedViewVideoFeedBinding =
        FwVideoFeedViewVideoFeedBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These three are captured from the freshly inflated recycler, before any init alters it, so a
     * later init that leaves expanded grid can restore the original animator, nested scrolling and
     * vertical scroll bar.
     */
    private val defaultItemAnimator: ItemAnimator? = binding.recyclerView.itemAnimator
    private val defaultNestedScrollingEnabled: Boolean = binding.recyclerView.isNestedScrollingEnabled
    private val defaultVerticalScrollBarEnabled: Boolean = binding.recyclerView.isVerticalScrollBarEnabled

    // These dependencies are resolved again whenever the embed instance id changes.
    private val eventTracker: EventTracker by resettableLazyInject { embedInstanceId }
    private val clientErrorObservable: FwErrorObservable by resettableLazyInject { embedInstanceId }
    internal val feedLoadObservable: FeedLoadObservable by resettableLazyInject { embedInstanceId }
    /**
     * Unlike the fields above it, this injection is not keyed on embedInstanceId.
     */
    internal val pipObservable: PipObservable by lazyInject()

    private var errorListener: FwErrorListener? = null
    private var onFeedLoadListener: OnFeedLoadListener? = null
    /**
     * Becomes true only at the very end of init and false again in destroy; player pause and
     * resume, autoplay gating and listener registration all check it.
     */
    private var isInitialised = false

    /**
     * The tracker, decoration and touch listener are kept so the next init can remove the previous
     * instance before adding a new one.
     */
    private var expandedGridViewportTracker: ExpandedGridViewportTracker? = null
    private var itemSpaceDecoration: ItemDecoration? = null
    private var itemTouchListener: RecyclerView.OnItemTouchListener? = null

    private val playerManager: DeckPlayerManager by resettableLazyInject { embedInstanceId }
    /**
     * Takes effect only outside expanded grid; init and setVisibilityTrackingEnabled apply it.
     */
    private var isVisibilityTrackingEnabled: Boolean = false

    internal val isExpandedGrid: Boolean
        get() = viewOptions.isExpandedGrid()

    /**
     * Created on first use; its callback turns each visibility change into onViewPortEntered or
     * onViewPortLeft.
     */
    private val visibilityTracker: VideoVisibilityTracker by lazy {
        VideoVisibilityTracker(this) { isVisible ->
            if (isVisible) onViewPortEntered() else onViewPortLeft()
        }
    }

    private val localeController: LocaleController by lazyInject()

    private var viewImpressionsTracker: ViewImpressionsTracker? = null
    private var itemImpressionsTracker: RecyclerViewItemImpressionTracker<String>? = null

    /**
     * Every collector launched here is recorded in activeJobs so init and destroy can cancel them
     * as a group.
     */
    private val uiScope: CoroutineScope by lazy { MainScope() }
    private val activeJobs = mutableListOf<Job>()
    /**
     * Invoked at each launch, so the launch mode is read when the user clicks and not when the
     * view is built.
     */
    private val getPlayerLaunchMode: () -> PlayerLaunchMode by lazyInject("PLAYER_ACTIVITY_LAUNCH_MODE_QUALIFIER")
    private val playerIdRepository: PlayerIdRepository by resettableLazyInject { embedInstanceId }
    internal lateinit var listAdapter: BaseVideoFeedAdapter

    private lateinit var fullscreenStateHolder: FullscreenStateHolder
    private lateinit var parentScopeHolder: ParentScopeHolder

    /**
     * Reports the visible range and the first visible item from the recycler; it is attached only
     * outside expanded grid.
     */
    private val visibleItemTracker = VisibleItemTracker(
        ::onVisibleRangeChanged,
        ::onAdapterFirstVisibleItemChanged,
    )

    /**
     * Never reset, so EmbedInstanceCreatedImpression is tracked once per view object, even across
     * several init calls.
     */
    private var isEmbedCreatedImpressionEventSent = false

    /**
     * Returns without launching or tracking when no activity can be found; otherwise it marks the
     * trigger as a user expand, starts the player and then tracks the click.
     */
    internal fun startPlayerPager(action: OpenFeedElementAtIndex) {
        val activity = getActivity() ?: return
        playerIdRepository.updateTriggerSource(TriggerSource.USER_EXPAND)

        val feedElement = action.feedElement
        // A playlist group goes through the group launcher only when both the source playlist id
        // and the channel id are present; any other element opens PlayerActivity at the clicked
        // index within this scope and embed instance.
        if (feedElement.feedResource is FeedResource.PlaylistGroup &&
            feedElement.sourcePlaylistId != null &&
            feedElement.channelId != null
        ) {
            // The condition above has just checked both ids for null, and the current mute state
            // is passed so the launched player starts with the same audio state.
            playlistGroupPlayerLauncher.launch(
                activity,
                viewOptions,
                feedElement.channelId!!,
                feedElement.sourcePlaylistId!!,
                getPlayerLaunchMode(),
                playerManager.audioState.isMuted(),
            )
        } else {
            activity.startActivity(
                PlayerActivity.getIntent(
                    context,
                    scope.scopeId,
                    embedInstanceId,
                    EntryPoint.FEED_VIEW,
                    action.index,
                    getPlayerLaunchMode(),
                ),
            )
        }

        // Records which items were on screen at click time: from the grid snapshot in expanded
        // grid, where the LinkedHashSet keeps snapshot order, and from the item impression tracker
        // otherwise; it is empty when no tracker is set.
        val visibleIds: Set<String> = if (isExpandedGrid) {
            expandedGridViewportTracker?.let { tracker ->
                tracker.currentSnapshot.visibleItems.mapTo(LinkedHashSet()) { it.id }
            } ?: emptySet()
        } else {
            itemImpressionsTracker?.currentVisibleKeys() ?: emptySet()
        }

        eventTracker.track(
            VideoClicked(action.feedElement.toPlayable(), action.variant, action.videoPosterId, visibleIds),
        )
    }

    private fun observeViewModelActions() {
        activeJobs += uiScope.launch {
            // One-off events are passed to ViewModelActionCollector, which receives this view to
            // act on them.
            viewModel.events.collect(ViewModelActionCollector(this@FwVideoFeedView))
        }
        activeJobs += uiScope.launch {
            // A page that failed to load reaches the feed view state listener as an error.
            viewModel.uiState.filterIsInstance<ErrorResult>().collect {
                feedViewStateListener?.onLoadStateChanged(FeedViewState.Error(it.message))
            }
        }
    }

    private fun observeViewModelState(listAdapter: BaseVideoFeedAdapter) {
        activeJobs += uiScope.launch {
            // setLoading runs after submitFeedItems for each emission and picks between the
            // loading row and the full-view spinner from the adapter's item count at that moment.
            viewModel.viewState.collect { state ->
                submitFeedItems(state.feedItems)
                setLoading(listAdapter, state.isLoading)
            }
        }
    }

    /**
     * An unset autoplay option counts as disabled.
     */
    private fun ViewOptions.isAutoplayEnabled(): Boolean = playerOption.autoplay ?: false

    /**
     * With items present the spinner shows as a loading row after the last item; with none, the
     * full-view progress bar shows instead. The adapter adds and removes the row itself.
     */
    internal fun setLoading(adapter: BaseVideoFeedAdapter, isLoading: Boolean) {
        if (adapter.isNotEmpty()) {
            // With items on screen the loading state is shown as the last adapter item.
            binding.progressBar.visibility = View.GONE
            adapter.loadingVisible = isLoading
        } else {
            // The row is cleared as well, so an empty list never shows a lone loading row next to
            // the full-view spinner. For example, with 0 items and isLoading true only the
            // progress bar shows.
            adapter.loadingVisible = false
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both trackers are cleared first so a re-init never leaves two attached; expanded grid
     * returns early because its impressions come from the session built in
     * setupExpandedGridViewportTracking.
     */
    private fun setupImpressionsTracking() {
        clearViewImpressionsTracker()
        clearItemImpressionsTracker()
        if (isExpandedGrid) {
            return
        }

        val tracker = ViewImpressionsTracker()
        viewImpressionsTracker = tracker
        tracker.init(this) {
            eventTracker.track(FeedCreationImpression)
        }

        // Items count as seen at IMPRESSION_VISIBILITY_PERCENTAGE, and each holder is keyed by its
        // feed element id.
        val itemTracker = RecyclerViewItemImpressionTracker(
            IMPRESSION_VISIBILITY_PERCENTAGE,
            { holder: ViewHolder ->
                val bindingAdapterPosition = holder.bindingAdapterPosition
                // Holders that are not feed items, and positions outside 0 until itemCount such as
                // RecyclerView.NO_POSITION (-1) for an unbound holder, get no key and are not
                // tracked.
                if (holder is FeedItemViewHolder &&
                    bindingAdapterPosition >= 0 &&
                    bindingAdapterPosition < listAdapter.itemCount
                ) {
                    listAdapter.getItemAt(bindingAdapterPosition).feedElement.id
                } else {
                    null
                }
            },
            { impressionIds: Set<String> ->
                val thumbnailVideos = listAdapter.currentList
                    .map { it.feedElement }
                    .filter { impressionIds.contains(it.id) }
                if (thumbnailVideos.isNotEmpty()) {
                    sendThumbnailImpressions(thumbnailVideos)
                }
            },
        )
        itemImpressionsTracker = itemTracker
        itemTracker.attach(binding.recyclerView)
    }

    private fun clearItemImpressionsTracker() {
        // The field is cleared before the old tracker is destroyed; when no tracker is set, only
        // the field is touched.
        val tracker = itemImpressionsTracker
        itemImpressionsTracker = null
        tracker?.destroy()
    }

    internal fun sendThumbnailImpressions(thumbnailVideos: List<FeedElement>) {
        if (thumbnailVideos.isNotEmpty()) {
            eventTracker.track(ThumbnailImpression(thumbnailVideos))
        }
    }

    /**
     * Returns early until init has set viewModel.
     */
    private fun onExpandedGridViewportChanged(firstVisiblePosition: Int?) {
        if (!::viewModel.isInitialized) {
            return
        }

        // The autoplay gate is refreshed before the first visible position is reported. A null
        // position means no item is visible, so playback pauses; otherwise resume, which applies
        // its own checks.
        updateExpandedAutoplayAllowed()
        viewModel.onExpandedGridFirstVisibleItemChanged(firstVisiblePosition, context.isTalkbackEnabled())

        if (firstVisiblePosition == null) {
            pausePlayerTemporarily()
        } else {
            resumePlayerFromTemporaryPause()
        }
    }

    private fun clearViewImpressionsTracker() {
        val tracker = viewImpressionsTracker
        viewImpressionsTracker = null
        tracker?.destroy()
    }

    private fun setupRecyclerView(listAdapter: BaseVideoFeedAdapter) {
        // Runs on every init and resets every setting it touches, so switching between expanded
        // grid and the other modes on re-init leaves no stale configuration.
        with(binding.recyclerView) {
            // Item animations are disabled for the expanded grid.
            val targetItemAnimator = if (isExpandedGrid) null else defaultItemAnimator
            // The animator is assigned only when the reference differs, which avoids resetting an
            // unchanged animator.
            if (itemAnimator !== targetItemAnimator) {
                itemAnimator = targetItemAnimator
            }

            configureRecyclerViewHeight()
            clipToPadding = false
            // Fixed size is off in expanded grid because the recycler wraps its content there, so
            // its height changes with the adapter contents.
            setHasFixedSize(!isExpandedGrid)
            isNestedScrollingEnabled = !isExpandedGrid && defaultNestedScrollingEnabled
            isVerticalScrollBarEnabled = !isExpandedGrid && defaultVerticalScrollBarEnabled
            adapter = listAdapter

            // The listener of a previous init is removed first, so touches are not handled twice.
            itemTouchListener?.let { removeOnItemTouchListener(it) }
            itemTouchListener = if (viewOptions.layoutOption.feedLayout == FeedLayout.HORIZONTAL) {
                FeedItemTouchListener(binding.recyclerView).also { addOnItemTouchListener(it) }
            } else {
                null
            }

            // Click and accessibility-focus handling are wrapped around this view so they can
            // reach its listeners and state.
            listAdapter.onItemClicked = FeedItemClickHandler(this@FwVideoFeedView)
            listAdapter.onItemAccessibilityFocused = ItemCenteringListener(this@FwVideoFeedView)

            isHorizontalScrollBarEnabled = true
            // This drops every scroll listener on the recycler, including a pagination listener
            // from an earlier init, before the current ones are added below.
            clearOnScrollListeners()
            // Further pages are only loaded when the item count is not capped.
            if (viewOptions.baseOption.maxItemCount == null) {
                addOnScrollListener(PaginationScrollListener(LoadNextPageIfNeeded(this@FwVideoFeedView)))
            }

            visibleItemTracker.detach()
            if (!isExpandedGrid) {
                visibleItemTracker.attach(this)
            }

            // The layout manager is built fresh for the current options; a grid layout gets its
            // column count from getLayoutManager.
            layoutManager = getLayoutManager(viewOptions)
            configureItemSpacing()
        }
    }

    private fun RecyclerView.configureItemSpacing() {
        // The previous decoration is removed before a new one is added, so spacing is never
        // applied twice; with no spacing option none remains.
        itemSpaceDecoration?.let { removeItemDecoration(it) }
        itemSpaceDecoration = viewOptions.layoutOption.itemSpacing?.let { spacing ->
            ItemSpacingDecoration(spacing).also { addItemDecoration(it) }
        }
    }

    private fun RecyclerView.configureRecyclerViewHeight() {
        // Expanded grid wraps its content so the feed's height follows its rows; the other layouts
        // fill the parent.
        val layoutHeight = if (isExpandedGrid) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }

        val parentLayout = binding.parentLayout
        val parentLayoutParams = parentLayout.layoutParams
        parentLayoutParams.height = layoutHeight
        // Each layoutParams object is reassigned after its height is edited so the view requests a
        // new layout.
        parentLayout.layoutParams = parentLayoutParams

        val recyclerLayoutParams = layoutParams
        recyclerLayoutParams.height = layoutHeight
        layoutParams = recyclerLayoutParams
    }

    private fun setupExpandedGridViewportTracking() {
        // Any earlier tracker is stopped even when the new options are not expanded grid, so a
        // grid tracker never outlives a switch to another layout.
        expandedGridViewportTracker?.stop()
        expandedGridViewportTracker = null
        if (!isExpandedGrid) {
            return
        }

        // The lookup resolves an item by its position and returns it only if the id at that
        // position still matches, so a list that changed after the snapshot yields null rather
        // than the wrong element.
        val impressionSession = ExpandedGridImpressionSession(
            { item ->
                listAdapter.currentList.getOrNull(item.position)?.feedElement?.takeIf { it.id == item.id }
            },
            { eventTracker.track(FeedCreationImpression) },
            ThumbnailImpressionsFunction(this),
        )

        val tracker = ExpandedGridViewportTracker(
            binding.recyclerView,
            150L,
            IMPRESSION_VISIBILITY_PERCENTAGE,
            { holder: ViewHolder ->
                val bindingAdapterPosition = holder.bindingAdapterPosition
                if (holder is FeedItemViewHolder &&
                    bindingAdapterPosition >= 0 &&
                    bindingAdapterPosition < listAdapter.itemCount
                ) {
                    listAdapter.getItemAt(bindingAdapterPosition).feedElement.id
                } else {
                    null
                }
            },
            { snapshot ->
                onExpandedGridViewportChanged(snapshot.visibleItems.firstOrNull()?.position)
                impressionSession.onViewportChanged(snapshot)
            },
        )
        // The tracker is started before it is stored; its callbacks read listAdapter, which init
        // has assigned by this point.
        tracker.start()
        expandedGridViewportTracker = tracker
    }

    private fun onAdapterFirstVisibleItemChanged(position: Int) {
        // The TalkBack state is passed along with the position.
        viewModel.onFirstVisibleItemChanged(position, context.isTalkbackEnabled())
    }

    private fun onVisibleRangeChanged(first: Int, last: Int) {
        // Playback stops when the playing holder is bound to another position or has left
        // first..last. For example, playing 4 with range 0..3 stops; range 2..6 with the holder
        // still at 4 keeps playing.
        val playerManager = playerManager
        val playbackState = playerManager.playbackState.value
        val viewHolder = playbackState.viewHolder ?: return
        val playingPosition = playbackState.position ?: return
        val bindingAdapterPosition = viewHolder.bindingAdapterPosition
        // Stop playback once the playing item left the visible range.
        if (playingPosition != bindingAdapterPosition ||
            first > bindingAdapterPosition ||
            bindingAdapterPosition > last
        ) {
            playerManager.stop()
        }
    }

    private fun RecyclerView.Adapter<*>.isNotEmpty(): Boolean = itemCount > 0

    private fun pausePlayerTemporarily() {
        // Does nothing until init completes.
        if (!isInitialised) {
            return
        }

        playerManager.pause()
    }

    /**
     * Autoplay in expanded grid needs the view attached, its window focused and no fullscreen
     * player for this embed; fullscreenStateHolder must be resolved, so this is only reached after
     * init has assigned it.
     */
    private fun isExpandedAutoplayAllowed(hasWindowFocus: Boolean = this.hasWindowFocus()): Boolean =
        isAttachedToWindow && hasWindowFocus && !fullscreenStateHolder.isFullscreen(embedInstanceId)

    private fun updateExpandedAutoplayAllowed(hasWindowFocus: Boolean = this.hasWindowFocus()) {
        if (!isInitialised || !isExpandedGrid) return

        // The gate is the inverse of the check; losing window focus, for example, sets it to
        // blocked.
        viewModel.setAutoplayGateBlocked(!isExpandedAutoplayAllowed(hasWindowFocus))
    }

    private fun resumePlayerFromTemporaryPause() {
        if (!isInitialised) {
            return
        }

        // In expanded grid, resuming also needs the viewport tracker to report an eligible item
        // and this embed not to be in PiP; other layouts resume when the first value of
        // calculateVisibility for this view is true.
        val shouldResume =
            if (isExpandedGrid) {
                val tracker = expandedGridViewportTracker
                isExpandedAutoplayAllowed() &&
                    tracker?.isAutoplayEligible() == true &&
                    !pipObservable.isInPipMode(embedInstanceId)
            } else {
                calculateVisibility(this).first
            }

        if (shouldResume) {
            playerManager.resume()
        }
    }

    private val recyclerViewAdapter: BaseVideoFeedAdapter?
        get() {
            // Null when no adapter is set or it is not a BaseVideoFeedAdapter, which lets refresh
            // avoid the lateinit listAdapter.
            return (binding.recyclerView.adapter as? BaseVideoFeedAdapter)
        }

    private fun getAdapter(viewOptions: ViewOptions): BaseVideoFeedAdapter {
        val imageLoader = get<ImageLoader>()
        // When no feed layout is set, the adapter falls back to LayoutOption.DEFAULT_FEED_LAYOUT;
        // getLayoutManager uses the same fallback so the adapter and layout manager always match.
        val feedLayout = viewOptions.layoutOption.feedLayout ?: LayoutOption.DEFAULT_FEED_LAYOUT
        return when (feedLayout) {
            FeedLayout.HORIZONTAL -> HorizontalFeedAdapter(
                context,
                { scope },
                imageLoader,
                viewOptions,
            )
            FeedLayout.GRID -> GridFeedAdapter(
                context,
                { scope },
                imageLoader,
                viewOptions,
            )
            FeedLayout.VERTICAL -> VideoFeedAdapter(
                context,
                { scope },
                imageLoader,
                viewOptions,
            )
        }
    }

    private fun getLayoutManager(viewOptions: ViewOptions): LinearLayoutManager {
        val feedLayout = viewOptions.layoutOption.feedLayout ?: LayoutOption.DEFAULT_FEED_LAYOUT
        // The column count defaults to 2 and is used only by the grid layout manager.
        val columnCount = viewOptions.layoutOption.columnCount ?: 2
        return when (feedLayout) {
            FeedLayout.HORIZONTAL -> LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL)
            FeedLayout.GRID -> WrapContentGridLayoutManager(context, columnCount)
            FeedLayout.VERTICAL -> LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL)
        }
    }

    private fun releaseAudioStateObservable() {
        // Resolved from the current scope, so it must run before unbindDi.
        get<AudioStateObservable>().release()
    }

    /**
     * The id changes on every init, so a value read earlier may no longer match the current
     * instance.
     */
    fun getFeedId() = embedInstanceId

    @JvmOverloads
    fun init(initViewOptions: ViewOptions? = null) {
        // Without an initialised SDK, the error goes to the listener if one is set and the view is
        // left unchanged.
        if (!SdkStateHolder.isSdkInitialized()) {
            errorListener?.onFwError(SdkNotInitialized)
            return
        }

        // Old collectors are cancelled before anything is rebuilt, so none can reach the adapter
        // or player of the previous instance.
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()
        clearViewImpressionsTracker()

        viewOptions = ViewOptionsMerger.mergeForInitialization(initViewOptions, viewOptions)

        // Teardown of the previous instance happens only when an earlier init completed.
        if (isInitialised) {
            expandedGridViewportTracker?.stop()
            expandedGridViewportTracker = null

            clearItemImpressionsTracker()
            with(listAdapter) {
                // Release runs over a copy of the bound holders, and the set is cleared
                // afterwards.
                boundHolders.toList().forEach { (it as? FeedItemViewHolder)?.release() }
                boundHolders.clear()
            }
            releaseAudioStateObservable()
            // A fullscreen player still uses the current scope, so it is handed over instead of unbound.
            if (fullscreenStateHolder.isFullscreen(embedInstanceId)) {
                parentScopeHolder.setScope(scope)
                DiManager.addToDirtySet(scope.scopeId)
            } else {
                viewModel.clear()
                unbindDi()
            }
        }

        // A new id and scope are made and bound before any get() call or keyed injection below, so
        // those resolve from the new scope.
        embedInstanceId = UUID.randomUUID().toString()
        scope = VideoFeedScope(embedInstanceId, viewOptions).scope()
        bindDi()

        getCurrentLocale()?.let { locale ->
            localeController.setLocale(locale)
        }

        // Removing before adding keeps a listener from being registered twice on the same
        // observable.
        errorListener?.let {
            clientErrorObservable.removeListener(it)
            clientErrorObservable.addListener(it)
        }
        onFeedLoadListener?.let {
            feedLoadObservable.removeListener(it)
            feedLoadObservable.addListener(it)
        }

        // These three lateinit fields are usable only from here on.
        viewModel = get()
        fullscreenStateHolder = get()
        parentScopeHolder = get()

        viewOptions.layoutOption.backgroundColor?.let { binding.parentLayout.setBackgroundColor(it) }
        // Padding is reset to zero when no option is set, so a re-init does not keep padding from
        // earlier options.
        viewOptions.layoutOption.feedPadding?.let { padding ->
            binding.recyclerView.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        } ?: run {
            binding.recyclerView.setPaddingRelative(0, 0, 0, 0)
        }

        // The adapter must exist before the recycler setup and the grid tracker, whose callbacks
        // read listAdapter.
        listAdapter = getAdapter(viewOptions)
        setupRecyclerView(listAdapter)
        setupExpandedGridViewportTracking()

        activeJobs += uiScope.launch {
            // collectLatest cancels handling of a superseded pause value when a newer one arrives.
            viewModel.isAutoplayPaused.collectLatest { isPaused ->
                if (isPaused) {
                    pausePlayerTemporarily()
                } else {
                    resumePlayerFromTemporaryPause()
                }
            }
        }

        activeJobs += uiScope.launch {
            // The recycler scrolls to each current feed element index the repository publishes.
            viewModel.feedRepository.currentFeedElementIndex.collectLatest { index ->
                scrollToPositionOnMain(index)
            }
        }

        // View impression tracking is rebuilt after the collectors start, for the current layout
        // mode.
        observeViewModelState(listAdapter)
        observeViewModelActions()
        setupImpressionsTracking()

        if (!isEmbedCreatedImpressionEventSent) {
            eventTracker.track(EmbedInstanceCreatedImpression)
            isEmbedCreatedImpressionEventSent = true
        }

        val autoplayEnabled = viewOptions.isAutoplayEnabled()
        // Outside expanded grid the gate is always open; in expanded grid it depends on attach,
        // window focus and fullscreen state at this moment.
        val canAutoplayExpandedGrid = !isExpandedGrid || isExpandedAutoplayAllowed()
        viewModel.configureAutoplay(autoplayEnabled, canAutoplayExpandedGrid)

        // start runs before the first page is fetched.
        viewModel.start()
        viewModel.fetchPage()

        viewModel.observePipMode()

        // Visibility tracking is applied here, after any earlier setVisibilityTrackingEnabled
        // call.
        if (isVisibilityTrackingEnabled && !isExpandedGrid) {
            visibilityTracker.start()
        } else {
            visibilityTracker.stop()
        }

        viewOptions.baseOption.progressBarColor?.let { binding.progressBar.setIndeterminateProgressColor(it) }

        // Set last, so pause and resume calls reached during init still do nothing.
        isInitialised = true
    }

    override fun setOnErrorListener(listener: FwErrorListener) {
        // Before init the listener is only stored, and init registers it; afterwards the old one
        // is removed and the new one is added once the view is attached, at once if it already is.
        if (isInitialised && errorListener != null) {
            clientErrorObservable.removeListener(errorListener!!)
        }
        errorListener = listener

        if (isInitialised) {
            doOnAttach { clientErrorObservable.addListener(listener) }
        }
    }

    override fun setOnFeedLoadListener(listener: OnFeedLoadListener) {
        // Follows the same pattern as setOnErrorListener, for the feed load observable.
        if (isInitialised && onFeedLoadListener != null) {
            feedLoadObservable.removeListener(onFeedLoadListener!!)
        }
        onFeedLoadListener = listener

        if (isInitialised) {
            doOnAttach { feedLoadObservable.addListener(listener) }
        }
    }

    override fun refresh() {
        if (!SdkStateHolder.isSdkInitialized()) {
            errorListener?.onFwError(SdkNotInitialized)
            return
        }

        // Requires init to have set viewModel. The list is cleared, paging reset and any pending
        // position job cancelled before the first page is fetched again.
        recyclerViewAdapter?.submitList(null)
        viewModel.resetPagingState()
        viewModel.cancelSetPositionJob()
        viewModel.fetchFirstPage()
    }

    @Deprecated(
        message = "Use setOnClickFeedItemListener instead",
        replaceWith = ReplaceWith("setOnClickFeedItemListener"),
    )
    /**
     * Stored listeners are read when the matching event happens; each call replaces the previous
     * listener, and none of these setters needs init.
     */
    override fun setOnFeedItemClickListener(feedItemClickListener: FeedItemClickListener) {
        this.feedItemClickListener = feedItemClickListener
    }

    override fun setOnClickFeedItemListener(listener: OnClickFeedItemListener) {
        this.onClickFeedItemListener = listener
    }

    override fun setOnFeedViewStateListener(feedViewStateListener: FeedViewStateListener) {
        this.feedViewStateListener = feedViewStateListener
    }

    fun setVisibilityTrackingEnabled(enabled: Boolean) {
        // Before init the flag is only stored and init applies it; expanded grid always stops the
        // tracker.
        isVisibilityTrackingEnabled = enabled
        if (isInitialised) {
            if (enabled && !isExpandedGrid) {
                visibilityTracker.start()
            } else {
                visibilityTracker.stop()
            }
        }
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // View impressions are re-checked, and item impressions are tracked only while isShown,
        // which needs this view and all its ancestors to be visible.
        viewImpressionsTracker?.checkVisibility()
        itemImpressionsTracker?.isTrackingEnabled = isShown
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!isInitialised) {
            return
        }

        // The autoplay gate is updated first. Regaining focus re-checks the grid viewport before
        // resuming; losing focus pauses.
        updateExpandedAutoplayAllowed(hasWindowFocus)
        if (hasWindowFocus) {
            expandedGridViewportTracker?.checkViewport()
            resumePlayerFromTemporaryPause()
        } else {
            pausePlayerTemporarily()
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each step checks initialisation or a null tracker itself, so attaching before init
        // changes nothing.
        updateExpandedAutoplayAllowed()
        expandedGridViewportTracker?.checkViewport()
        resumePlayerFromTemporaryPause()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // In expanded grid with autoplay on, the gate is blocked so autoplay cannot resume while
        // the view is detached; onAttachedToWindow re-evaluates it.
        if (isInitialised &&
            isExpandedGrid &&
            viewModel.isAutoPlayEnabled
        ) {
            viewModel.setAutoplayGateBlocked(true)
        }

        pausePlayerTemporarily()
    }

    /**
     * Called by visibilityTracker when the view leaves the viewport.
     */
    fun onViewPortLeft() {
        if (isInitialised) {
            playerManager.pause()
        }
    }

    /**
     * Called by visibilityTracker when the view enters the viewport.
     */
    fun onViewPortEntered() {
        // Expanded grid playback is driven by the grid viewport tracker.
        if (isInitialised) {
            if (isExpandedGrid) {
                resumePlayerFromTemporaryPause()
            } else {
                playerManager.resume()
            }
        }
    }

    /**
     * Does nothing before init, or again after it, as there is nothing to release then.
     */
    fun destroy() {
        if (!SdkStateHolder.isSdkInitialized()) {
            errorListener?.onFwError(SdkNotInitialized)
            return
        }
        if (!isInitialised) return

        playlistGroupPlayerLauncher.cleanup()

        // Collectors are cancelled first so no emission reaches the adapter or player during
        // teardown.
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()

        expandedGridViewportTracker?.stop()
        expandedGridViewportTracker = null

        clearViewImpressionsTracker()

        with(listAdapter) {
            boundHolders.toList().forEach { (it as? FeedItemViewHolder)?.release() }
            boundHolders.clear()
        }

        // The pending jobs and the state holder's main scope are cancelled so no work continues
        // after destroy.
        if (::viewModel.isInitialized) {
            viewModel.cancelFirstVisibleItemJob()
            viewModel.cancelPendingAutoplayDecision()
            viewModel.cancelSetPositionJob()
            viewModel.mainScope.value.cancel()
        }

        clearItemImpressionsTracker()

        errorListener?.let { clientErrorObservable.removeListener(it) }
        onFeedLoadListener?.let { feedLoadObservable.removeListener(it) }
        visibilityTracker.stop()
        playerManager.stop()

        // A fullscreen player still using this scope gets it handed over and marked dirty; audio
        // release, clearing and unbinding are skipped, and only the flag is reset.
        if (isInitialised && fullscreenStateHolder.isFullscreen(embedInstanceId)) {
            parentScopeHolder.setScope(scope)
            DiManager.addToDirtySet(scope.scopeId)
            isInitialised = false
            return
        }

        releaseAudioStateObservable()
        viewModel.clear()
        unbindDi()
        isInitialised = false
    }

    companion object {
        /**
         * Visibility threshold shared by the item impression tracker and the expanded grid
         * viewport tracker.
         */
        private const val IMPRESSION_VISIBILITY_PERCENTAGE = 50
    }
}
