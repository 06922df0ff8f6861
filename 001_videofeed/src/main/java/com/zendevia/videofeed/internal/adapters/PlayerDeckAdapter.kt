/*
 * RecyclerView adapter for the deck: it maps each item to a view type, creates and sizes holders
 * from the ViewOptions in the DI scope, and binds them through the payload overload of
 * onBindViewHolder. Video and livestream items get main deck holders that share one lazily built
 * coroutine scope, and every created DeckItemViewHolder is recorded in activeHolders. The
 * showLoading flag adds or drops a trailing loading row. When a holder's view leaves the window,
 * its player ownership and UI are reset; when the adapter leaves the RecyclerView, release() runs
 * once, cancels the scope and tears down every recorded holder.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.DiScope
import com.zendevia.videofeed.R
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.videofeed.internal.util.LayoutRatioUtil
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.ViewOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.math.min

/**
 * Adapter for the player deck using ListAdapter.
 */
internal class PlayerDeckAdapter(
    private val onFeedItemClick: (PlayerDeckItem, Int) -> Unit,
    private val onItemAccessibilityFocused: (View, Int) -> Unit,
    private val onOverlayVisibilityChanged: ((Boolean, View) -> Unit)?,
    provider: () -> DiScope
) : ListAdapter<PlayerDeckItem, BindingViewHolder<*>>(PlayerDeckItemDiffCallback()) {

    /**
     * Read once at construction; holders get this same scope back through DiScopeProvider, so the
     * adapter and its holders resolve from one DI scope.
     */
    val scope = provider()
    /**
     * Resolved once and used for the whole adapter lifetime: released as a whole in release() and
     * per holder in onViewDetachedFromWindow.
     */
    private val deckHelper =
        scope.provide(createKey("", DeckPlayerManager::class.java), ParametersHolder()) as DeckPlayerManager
    /**
     * Stays null until ensureScope builds it; release() cancels it and sets it back to null.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Once true it stays true, which makes release() run only once and turns off the detach
     * handling in onViewDetachedFromWindow.
     */
    private var released = false
    /**
     * Holders are added in onCreateViewHolder and only cleared by release(), which uses this set
     * to find every holder to tear down.
     */
    private val activeHolders = mutableSetOf<DeckItemViewHolder>()

    /**
     * Adds or removes the loading row after the deck items.
     */
    var showLoading = false
        set(value) {
            // Returning on an unchanged value keeps the loading row from being inserted or removed
            // twice.
            if (field == value) return
            field = value
            // The loading row sits at index currentList.size, after the last deck item; with 5
            // items it is inserted or removed at position 5.
            if (value) notifyItemInserted(currentList.size) else notifyItemRemoved(currentList.size)
        }

    /**
     * With 5 items and showLoading true this reports 6, the extra position being the loading row.
     */
    override fun getItemCount(): Int = currentList.size + if (showLoading) 1 else 0

    /**
     * Cancels the adapter's coroutine scope and tears down every tracked item holder.
     * Does nothing after the first call.
     */
    fun release() {
        if (released) return
        released = true

        // The scope is cancelled before the holders are torn down, so coroutines launched in it
        // stop first.
        coroutineScope?.cancel()
        coroutineScope = null

        deckHelper.release()

        // Iterate over a snapshot, then clear the tracked set.
        val holders = activeHolders.toList()
        activeHolders.clear()

        // Each tracked holder is cast to PlayerDeckViewHolder, so a DeckItemViewHolder of any
        // other class would throw here.
        holders.forEach { holder ->
            (holder as PlayerDeckViewHolder).apply {
                hydrationJob?.cancel(); hydrationJob = null
                feedHydrationJob?.cancel(); feedHydrationJob = null
                videoHydrationJob?.cancel(); videoHydrationJob = null
                addToCartJob?.cancel(); addToCartJob = null

                autoPlayTrackingCommander = null
                // Config models are removed under the current video id before that id is cleared
                // on the next line; in the reverse order they could no longer be found.
                currentVideoId?.let { eventTrackingRepository.removeConfigModels(it) }
                currentVideoId = null
                isFocused = false
                isForeground = false
                // Called after both flags are false, so the holder settles in its inactive state
                // before its overlays are destroyed.
                updateActiveState()

                binding.shoppingOverlay.destroy()
                binding.secondaryCta.destroy()
                removeOptionMenu()

                // DI is unbound last, after the overlays and option menu that may still use it are
                // gone.
                unbindDi()
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Because released stays true afterwards, later detaches neither repeat the teardown nor
        // run the per-holder detach handling.
        release()
    }

    // View types: 0 loading, 1 video, 2-4 livestream, 5 other.
    override fun getItemViewType(position: Int): Int {
        // When showLoading is set, the last position is always the loading row; every other
        // position maps to an item in currentList.
        if (showLoading && position == itemCount - 1) {
            return 0
        } else {
            val feedElement = getItem(position).feedElement
            // Livestream status decides the type: IDLE gives 2, REPLAY or COMPLETED gives 4, and
            // any other status gives 3.
            return when (feedElement) {
                is Video -> 1
                is Livestream -> when (feedElement.status) {
                    LivestreamStatus.IDLE -> 2
                    LivestreamStatus.REPLAY, LivestreamStatus.COMPLETED -> 4
                    else -> 3
                }
                else -> 5
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        // This is skipped after release(), which has already torn down every tracked holder, and
        // for holders that are not deck items.
        if (!released && holder is DeckItemViewHolder) {
            // Only release if this holder still owns the player.
            deckHelper.releaseForOwner(holder)

            with(holder as PlayerDeckViewHolder) {
                resetPlayerUi()
                binding.apply {
                    // The products sheet is collapsed, as ProductClickListener does before opening
                    // a product.
                    productsView.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    shoppingOverlay.hide()
                    removeOptionMenu()
                    shoppingOverlay.backButtonPressed(false)
                }
                // Both flags are cleared before updateActiveState, so a recycled holder comes back
                // inactive.
                isFocused = false
                isForeground = false
                updateActiveState()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<*> {
        // A separate provider is made for each new holder, but all of them return this adapter's
        // scope.
        val diScopeProvider = DiScopeProvider(this)
        // Types 1 to 4 build identical holders; keeping them as separate view types only keeps
        // them in separate recycle pools.
        val holder: BindingViewHolder<*> = when (viewType) {
            0 -> LoadingDeckViewHolder(parent)

            1 -> MainDeckViewHolder(
                parent = parent,
                mainScope = ensureScope(),
                provider = diScopeProvider
            )

            2 -> MainDeckViewHolder(
                parent = parent,
                mainScope = ensureScope(),
                provider = diScopeProvider
            )

            3 -> MainDeckViewHolder(
                parent = parent,
                mainScope = ensureScope(),
                provider = diScopeProvider
            )

            4 -> MainDeckViewHolder(
                parent = parent,
                mainScope = ensureScope(),
                provider = diScopeProvider
            )

            // Type 5 and any unknown type get an empty holder, which is not tracked, sized or
            // given callbacks.
            5 -> EmptyItemViewHolder(parent)

            else -> EmptyItemViewHolder(parent)
        }

        if (holder is DeckItemViewHolder) {
            activeHolders.add(holder)

            // ViewOptions is resolved again for every created holder, so sizing follows whatever
            // the DI scope provides at that moment.
            val viewOptions =
                scope.provide(createKey("", ViewOptions::class.java), ParametersHolder()) as ViewOptions
            val controlsOverlayHeight =
                parent.resources.getDimension(R.dimen.fw_video_feed__player_deck_item_bottom_panel_height)

            val feedLayout = viewOptions.layoutOption.feedLayout ?: LayoutOption.DEFAULT_FEED_LAYOUT

            // Grid example: width 1080, no padding, spacing 8 and 2 columns give available width
            // 1080 - 32 = 1048 and item width 524; with a 100 px panel the height is 524 * 16 / 9
            // + 100 = 1031.
            if (feedLayout == FeedLayout.GRID) {
                val columnCount = viewOptions.layoutOption.columnCount ?: 2
                val spacing = viewOptions.layoutOption.itemSpacing ?: 0
                // Spacing is subtracted twice for each column, once for each side of an item.
                val availableWidth = parent.width - parent.paddingStart - parent.paddingEnd -
                        (spacing * 2 * columnCount)
                val itemWidth = availableWidth / columnCount
                // 16:9 ratio: width converted to height (9/16 = 0.5625 factor, or 16/9 = 1.77 multiplier)
                // Height = (width * 16/9) + bottom panel height
                val itemHeight = (itemWidth * (16.0 / 9.0) + controlsOverlayHeight).toInt()
                holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                    width = itemWidth
                    height = itemHeight
                }
            } else {
                // Other layouts: fit a 9:16 item into the available height
                val widthToHeightRatio = 9f / 16f //16:9 => 9/16
                // Example: height 2000, no padding and a 100 px panel give max height 1900 and
                // width 1068 (1068.75 truncated), capped by a parent width of 1080; the height is
                // then 1068 / 0.5625 + 100 = 1998.
                val maxHeight = parent.height - parent.paddingTop - parent.paddingBottom - controlsOverlayHeight
                val itemWidth =
                    min((maxHeight * widthToHeightRatio).toInt(), parent.width)
                holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                    width = itemWidth
                    height =
                        (itemWidth / widthToHeightRatio + controlsOverlayHeight).toInt()
                }
            }

            // Callbacks are set only once, at creation, so a recycled holder keeps the same
            // adapter callbacks.
            holder.onItemAction = onFeedItemClick
            holder.onOverlayVisibilityChanged = onOverlayVisibilityChanged
            holder.onAccessibilityFocused = onItemAccessibilityFocused
        }

        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        // Binding is done by the overload that receives payloads.
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<*>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (holder) {
            is LoadingDeckViewHolder -> {
                val viewOptions =
                    scope.provide(createKey("", ViewOptions::class.java), ParametersHolder()) as ViewOptions
                val ratio = LayoutRatioUtil.ratioFor(viewOptions.layoutOption)
                val themeColor = viewOptions.baseOption.progressBarColor

                // Update the dimension ratio based on layout option
                val params = holder.binding.loadingContainer.layoutParams
                (params as? ConstraintLayout.LayoutParams)?.apply {
                    // A non-null ratio r gives "W,r:1", for example "W,0.5625:1"; with no ratio
                    // the loading box falls back to "W,9:16".
                    dimensionRatio = if (ratio != null) "W,${ratio.toDouble()}:1" else "W,9:16"
                }

                // With no progress bar color set, the progress bar keeps its existing color.
                if (themeColor != null) {
                    holder.binding.progressBar.setIndeterminateProgressColor(themeColor)
                }
            }

            is DeckItemViewHolder -> holder.bind(getItem(position), position, payloads.toMutableList())
            is EmptyItemViewHolder -> {}
            else -> {}
        }
    }

    override fun getItem(position: Int): PlayerDeckItem = super.getItem(position)

    /**
     * Returns the coroutine scope, creating it when none is set.
     */
    fun ensureScope(): CoroutineScope {
        // The existing scope is reused when there is one; otherwise a new scope is stored. It runs
        // on the main dispatcher under a SupervisorJob, so one failing child does not cancel the
        // other holders' coroutines.
        return coroutineScope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main).also {
            coroutineScope = it
        }
    }
}
