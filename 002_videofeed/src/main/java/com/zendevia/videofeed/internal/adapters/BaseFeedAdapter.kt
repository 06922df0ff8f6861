/*
 * Base list adapter for feed items that diffs submitted lists with FeedItemDiffCallback and can
 * show a loading row in the last position. Subclasses create and bind the feed item holders, and
 * this class picks the view type, inflates and sizes the loading row from ViewOptions, and sends
 * payload-driven partial updates to the holders. When every payload carries PlayerChangePayload
 * flags, only the autoplay, PiP or livestream parts of a holder are refreshed instead of the whole
 * holder.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.ItemShape
import com.zendevia.viewoptions.ViewOptions

internal abstract class BaseFeedAdapter(protected val viewOptions: ViewOptions) :
    ListAdapter<FeedItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Both callbacks default to no-op objects, so holders can call them before a real listener is
     * assigned.
     */
    var onItemClicked: (FeedItem, Int) -> Unit = NoOpItemIndexListener
    var onAccessibilityFocused: (View, Int) -> Unit = NoOpViewIndexListener
    /**
     * When true, the last adapter position gets view type 1 and is bound as the loading row
     * instead of a feed item.
     */
    var hasLoadingFooter: Boolean = false
    private val boundHolders = arrayListOf<RecyclerView.ViewHolder>()

    abstract fun bindItemHolder(holder: FeedItemViewHolder, position: Int)

    fun bindLoadingHolder(holder: LoadingViewHolder) {
        // A custom shape keeps its own ratio, a circle becomes square, and any other shape gets
        // null, which falls back to 9:16 below. For example, a Custom ratio of 1.5 gives
        // dimensionRatio "W,1.5:1", and a Circle gives "W,1.0:1".
        val aspectRatio = when (val itemShape = viewOptions.layoutOption.itemShape) {
            is ItemShape.Custom -> itemShape.aspectRatio
            is ItemShape.Circle -> 1.0
            else -> null
        }
        val progressBarColor = viewOptions.baseOption.progressBarColor

        holder.binding.loadingItem.apply {
            val container = parent
            // The ratio is applied only when the loading item's parent is a ConstraintLayout,
            // because only then are its layout params ConstraintLayout.LayoutParams that the cast
            // can accept.
            if (container is ConstraintLayout) {
                (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    if (aspectRatio != null) "W,$aspectRatio:1" else "W,9:16"
            }
        }

        // With no configured color, the progress bar's tint is left untouched.
        progressBarColor?.let {
            holder.binding.progressBar.setIndeterminateProgressColor(it.toInt())
        }
    }

    abstract fun createItemHolder(parent: ViewGroup): FeedItemViewHolder

    fun getItemAt(index: Int): FeedItem = getItem(index)

    override fun getItemViewType(position: Int): Int {
        // Type 1 marks the loading row and 0 marks every feed item, and onCreateViewHolder
        // branches on these same numbers.
        return if (hasLoadingFooter && position == itemCount - 1) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fw_video_feed__view_loading_feed, parent, false)
            LoadingViewHolder(view)
        } else {
            createItemHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeedItemViewHolder -> {
                bindItemHolder(holder, position)
            }
            is LoadingViewHolder -> {
                bindLoadingHolder(holder)
            }
        }
        boundHolders.add(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        boundHolders.remove(holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (holder is FeedItemViewHolder) {
            // An empty payload list means a full bind was requested. A non-empty list can mix
            // PlayerChangePayloads from the diff callback with other payloads.
            if (payloads.isNotEmpty()) {
                val item = getItem(position)
                payloads.filterIsInstance<PlayerChangePayload>().apply {
                    // Payloads of other types alone trigger a full rebind, while any
                    // PlayerChangePayload makes the other payloads be ignored.
                    if (isEmpty()) {
                        // No player change payloads, full rebind
                        bindItemHolder(holder, position)
                    } else {
                        // Update only the changed parts of the holder
                        forEach { playerChangePayload ->
                            if (playerChangePayload.autoplayChanged) {
                                holder.updateAutoplay(item)
                            }

                            // A PiP change also refreshes the livestream status, even when the
                            // status itself did not change.
                            if (playerChangePayload.pipChanged) {
                                holder.updatePip(item)
                                holder.updateLivestreamStatus(item)
                            }

                            if (playerChangePayload.livestreamStatusChanged) {
                                holder.updateLivestreamStatus(item)
                            }
                        }
                    }
                }
            } else {
                // Full rebind
                bindItemHolder(holder, position)
            }
        }

        // The loading row has no partial update, so it is fully rebound whatever the payloads are.
        if (holder is LoadingViewHolder) {
            bindLoadingHolder(holder)
        }
    }

    internal companion object {
        /**
         * One diff callback instance is shared by every adapter built on this class, which works
         * because the callback holds no state.
         */
        val DIFF_CALLBACK = FeedItemDiffCallback()
    }
}
