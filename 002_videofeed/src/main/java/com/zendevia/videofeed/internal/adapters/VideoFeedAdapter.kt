/*
 * Adapter for the vertical video deck. It maps each `FeedItem` to a view type and sizes deck items
 * to a 9:16 video area plus a bottom panel. Deck holders share one lazily created main-thread
 * coroutine scope. On detach it releases the active player and per-holder jobs, tracking config
 * and subscriptions. All dependencies come from the `provider` DI scope, and binding happens only
 * in the payload-aware `onBindViewHolder`.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.di.common.provide
import com.zendevia.di.scope.DiScope
import com.zendevia.videofeed.R
import com.zendevia.videofeed.internal.util.DeckPlayerHolder
import com.zendevia.videofeed.internal.util.toRatio
import com.zendevia.viewoptions.ViewOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

internal typealias OnFeedItemClick = (FeedItem, DeckProvider) -> Unit
internal typealias OnItemAccessibilityFocused = (FeedItem, DeckProvider?) -> Unit

internal class VideoFeedAdapter(
    private val onFeedItemClick: OnFeedItemClick,
    private val onItemAccessibilityFocused: OnItemAccessibilityFocused,
    val provider: () -> DiScope,
) : ListAdapter<FeedItem, BindingHolder<*>>(FeedItemDiffCallback()) {

	/**
	 * One scope is shared by every deck holder this adapter creates; it is created on demand and
	 * cancelled and cleared when the adapter leaves the RecyclerView.
	 */
	private var coroutineScope: CoroutineScope? = null
	/**
	 * When true, the last position is rendered as a loading row instead of its feed item.
	 */
	var isLoading = false

	/**
	 * Clears the active player, cancels the shared scope, and then releases each deck holder that
	 * is still attached, so their jobs and trackers stop.
	 */
	override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
		super.onDetachedFromRecyclerView(recyclerView)

		val playerHolder = provider().provide<DeckPlayerHolder>()
		playerHolder.clearActivePlayer()

		coroutineScope?.cancel()
		coroutineScope = null

		// Release every deck view holder that is still attached.
		val childCount = recyclerView.childCount
		for (i in 0 until childCount) {
			val child = recyclerView.getChildAt(i)
			val viewHolder = recyclerView.getChildViewHolder(child)
			if (viewHolder is BaseDeckViewHolder) {
				val deckHolder = viewHolder as PlayerDeckViewHolder
				deckHolder.bindJob?.cancel()
				deckHolder.bindJob = null
				deckHolder.playerStateJob?.cancel()
				deckHolder.playerStateJob = null
				deckHolder.playerEventsJob?.cancel()
				deckHolder.playerEventsJob = null
				deckHolder.autoPlayTrackingCommander = null
				// The tracking config is removed from the repository before the id is cleared;
				// otherwise its models would stay registered.
				deckHolder.trackingConfigId?.let { deckHolder.eventTrackingRepository.removeConfigModels(it) }
				deckHolder.trackingConfigId = null
				deckHolder.binding.secondaryCta.destroy()
				deckHolder.releaseSubscriptions()
				deckHolder.unbindDi()
			}
		}
	}

    /**
     * For example, with `isLoading` false, a `Livestream` in REPLAY or COMPLETED status maps to 4,
     * an ACTIVE one to 2, and any other status to the placeholder 3.
     */
    override fun getItemViewType(position: Int): Int = when {
        isLoading && position == itemCount - 1 -> ViewType.LOADING
        else -> when (val feedElement = getFeedItem(position).feedElement) {
            is Video -> ViewType.VIDEO
            is Livestream -> when (feedElement.status) {
                LivestreamStatus.ACTIVE -> ViewType.LIVESTREAM_SUBTITLE_VOD_PLAYER
                LivestreamStatus.REPLAY, LivestreamStatus.COMPLETED -> ViewType.LIVESTREAM_SUBTITLE_VOD_EXPIRED_PLAYER
                else -> ViewType.LIVESTREAM_PLACEHOLDER
            }
            else -> ViewType.EMPTY
        }
    }

    override fun onViewDetachedFromWindow(holder: BindingHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseDeckViewHolder) {
            val playerHolder = provider().provide<DeckPlayerHolder>()
            // The player is cleared only if this holder owns it, so detaching an off-screen item
            // does not stop another item's playback.
            if (playerHolder.activePlayer.owner == holder) {
                // The detached holder owns the active player, so release it.
                playerHolder.clearActivePlayer()
            }
            (holder as PlayerDeckViewHolder).release()
            // The bottom sheet is collapsed and the overlay reset, so a recycled holder starts
            // closed.
            holder.binding.productsView.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            holder.binding.shoppingOverlay.hide()
            holder.releaseSubscriptions()
            holder.binding.shoppingOverlay.backButtonPressed(false)
        }
    }

    /**
     * Every deck holder receives the same scope from `getOrCreateScope`; loading and empty rows
     * need none.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<*> = when (viewType) {
        ViewType.VIDEO -> DeckSubtitleBackgroundViewHolder(parent, getOrCreateScope(), provider)
        ViewType.LIVESTREAM_SUBTITLE_VOD_PLAYER -> DeckSubtitleTextColorViewHolder(parent, getOrCreateScope(), provider)
        ViewType.LIVESTREAM_PLACEHOLDER -> DefaultPlayerDeckViewHolder(parent, getOrCreateScope(), provider)
        ViewType.LIVESTREAM_SUBTITLE_VOD_EXPIRED_PLAYER -> LivestreamVodExpiredDeckViewHolder(parent, getOrCreateScope(), provider)
        ViewType.LOADING -> LoadingViewHolder(parent)
        else -> EmptyViewHolder(parent)
    }.apply {
        if (this is BaseDeckViewHolder) {
            // With a 1920px parent, no padding and a 200px panel, the video height is 1720 and the
            // width is min(967, parent width); on a 1080px parent the item becomes 967 x 1919.
            val height = parent.height - parent.paddingTop - parent.paddingBottom
            val bottomPanelHeight = parent.resources.getDimension(R.dimen.fw_video_feed__player_deck_item_bottom_panel_height)
            val videoHeight = height - bottomPanelHeight
            // Keep the video area at a 9:16 aspect ratio.
            val videoWidth = minOf((videoHeight * 9f / 16).toInt(), parent.width)
            itemView.layoutParams = itemView.layoutParams.also {
                it.width = videoWidth
                // The height is rebuilt from the clamped width, so a narrow parent (720px) gives
                // 720 x (1280 + 200) = 720 x 1480.
                it.height = (videoWidth * 16f / 9f + bottomPanelHeight).toInt()
            }
            itemClickListener = onFeedItemClick
            accessibilityFocusListener = onItemAccessibilityFocused
        }
    }

    /**
     * Left empty because RecyclerView routes binding through the payload overload below.
     */
    override fun onBindViewHolder(holder: BindingHolder<*>, position: Int) {
        // Binding happens in the overload that receives payloads.
    }

    override fun onBindViewHolder(holder: BindingHolder<*>, position: Int, payloads: List<Any>) {
        when (holder) {
            is LoadingViewHolder -> {
                val viewOptions = provider().provide<ViewOptions>()
                val ratio = viewOptions.layoutOption.toRatio()
                val loadingIndicatorColor = viewOptions.baseOption.progressBarColor
                (holder.binding.loadingContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.dimensionRatio = ratio?.let { "W,${it.toDouble()}:1" } ?: "W,9:16"
                }
                loadingIndicatorColor?.let {
                    holder.binding.progressBar.setIndeterminateProgressColor(it.toInt())
                }
            }
            is BaseDeckViewHolder -> holder.bind(getFeedItem(position), position, payloads.toMutableList())
            else -> {
                // no op
            }
        }
    }

    /**
     * Made public so code outside the adapter can read items by position; it returns the same item
     * as `getFeedItem`.
     */
    public override fun getItem(position: Int): FeedItem = super.getItem(position)

    /**
     * Runs on the main dispatcher; the `SupervisorJob` keeps one failing child from cancelling the
     * other holders' work.
     */
    private fun getOrCreateScope(): CoroutineScope = coroutineScope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main).also {
        coroutineScope = it
    }

	fun getFeedItem(index: Int): FeedItem = super.getItem(index)

    /**
     * View type ids returned by `getItemViewType` and matched in `onCreateViewHolder`; 0 marks the
     * trailing loading row.
     */
    private object ViewType {
        const val VIDEO = 1
        const val LIVESTREAM_SUBTITLE_VOD_PLAYER = 2
        const val LIVESTREAM_PLACEHOLDER = 3
        const val LIVESTREAM_SUBTITLE_VOD_EXPIRED_PLAYER = 4
        const val LOADING = 0
        const val EMPTY = 5
    }
}
