/*
 * A ListAdapter over FeedItem whose row count is the current list plus one optional footer row,
 * with the view type deciding whether the loading layout is inflated or the subclass creates a
 * feed holder. Full binds go to the subclass through bindItem, while payload binds use
 * FeedChangePayload flags to rebind only media, the PiP view or badges. Every bind adds the holder
 * to boundHolders and recycling removes it, so the set holds the holders currently bound.
 * Subclasses must supply createItemViewHolder and bindItem.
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

/**
 * Base adapter for video feed with loading footer support.
 *
 * **Loading footer:** When [loadingVisible] is true, a loading indicator view
 * is appended as the last item.
 *
 * **Partial updates:** [FeedChangePayload]s rebind only the affected parts of an item.
 */
internal abstract class BaseVideoFeedAdapter(
    val viewOptions: ViewOptions,
) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(feedItemDiffCallback) {

    /**
     * Defaults are shared no-op singletons, so invoking an unset callback does nothing.
     */
    var onItemClicked: (FeedItem, Int) -> Unit = NoOpItemIndexAction
    var onItemAccessibilityFocused: (View, Int) -> Unit = NoOpItemViewAction

    /**
     * A set, so binding the same holder again adds no duplicate; entries leave only through
     * onViewRecycled.
     */
    val boundHolders = mutableSetOf<RecyclerView.ViewHolder>()

    /**
     * Adds or removes the footer row after the feed items.
     */
    var loadingVisible: Boolean = false
        set(value) {
            // Without this guard, setting true twice would notify two insertions while the count
            // grows by one, leaving RecyclerView out of sync.
            if (field == value) return
            field = value
            // The footer always sits at index currentList.size, so with 5 items it is inserted or
            // removed at position 5. The field is assigned first, so getItemCount already reports
            // the new count when RecyclerView asks.
            if (value) notifyItemInserted(currentList.size) else notifyItemRemoved(currentList.size)
        }

    override fun getItemCount(): Int = currentList.size + if (loadingVisible) 1 else 0

    /**
     * With 5 items and the footer shown, itemCount is 6 and only position 5 is LOADING; without
     * the footer, no position is.
     */
    override fun getItemViewType(position: Int): Int =
        if (loadingVisible && position == itemCount - 1)
            ViewType.LOADING
        else
            ViewType.FEED

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.LOADING) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fw_video_feed__view_loading_feed, parent, false)
            LoadingViewHolder(view)
        } else {
            createItemViewHolder(parent)
        }
    }

    abstract fun createItemViewHolder(parent: ViewGroup): FeedItemViewHolder

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is FeedItemViewHolder) bindItem(holder, position)
        else if (holder is LoadingViewHolder) bindLoadingHolder(holder)
        // Holders of either type, or of neither, are recorded as bound.
        boundHolders += holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        boundHolders -= holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (holder is FeedItemViewHolder) {
            // An empty payload list means a full rebind was requested.
            if (payloads.isNotEmpty()) {
                val feedItem = getItem(position)
                val changePayloads = payloads.filterIsInstance<FeedChangePayload>()

                // Payloads from other sources carry no flags, so the item is rebound in full.
                if (changePayloads.isEmpty()) {
                    bindItem(holder, position)
                } else {
                    // Several payloads may arrive merged and are applied in order; autoplay and
                    // livestream status both rebind media, so one item can be rebound twice.
                    changePayloads.forEach { payload ->
                        if (payload.autoplayChanged) holder.bindMedia(feedItem)
                        if (payload.pipChanged) {
                            holder.bindPipView(feedItem)
                            holder.bindBadges(feedItem)
                        }
                        if (payload.livestreamStatusChanged) holder.bindMedia(feedItem)
                    }
                }
            } else bindItem(holder, position)
        }
        // The footer ignores payloads and is always rebound in full.
        if (holder is LoadingViewHolder) bindLoadingHolder(holder)
        boundHolders += holder
    }

    abstract fun bindItem(holder: FeedItemViewHolder, position: Int)

    fun bindLoadingHolder(holder: LoadingViewHolder) {
        // Custom shapes use their own ratio and Circle uses 1.0; any other shape gives null and
        // falls back to 9:16 below.
        val aspectRatio = when (val shape: ItemShape = viewOptions.layoutOption.itemShape) {
            is ItemShape.Custom -> shape.aspectRatio
            is ItemShape.Circle -> 1.0
            else -> null
        }
        // Progress bar tint from the base options, if set
        val progressColor = viewOptions.baseOption.progressBarColor
        val loadingItem = holder.binding.loadingItem
        // The ratio is applied only when the parent is a ConstraintLayout, because only then are
        // the layout params ConstraintLayout.LayoutParams.
        if (loadingItem.parent is ConstraintLayout) {
            (loadingItem.layoutParams as ConstraintLayout.LayoutParams).apply {
                if (aspectRatio != null) {
                    // With a Circle shape this yields "W,1.0:1", so the width is derived from the
                    // height at a square ratio.
                    dimensionRatio = "W,${aspectRatio}:1"
                } else {
                    // Other shapes: render as vertical video ratio (9:16)
                    dimensionRatio = "W,9:16"
                }
            }
        }
        // The tint is left unchanged when no color is set.
        progressColor?.let { color ->
            holder.binding.progressBar.setIndeterminateProgressColor(color.toInt())
        }
    }

    /**
     * Only indices below currentList.size are valid here; the footer position is not in the list.
     */
    fun getItemAt(index: Int): FeedItem {
        return getItem(index)
    }

    /**
     * Values returned by getItemViewType and compared in onCreateViewHolder.
     */
    object ViewType {
        const val FEED: Int = 0
        const val LOADING: Int = 1
    }

    companion object {
        /**
         * One callback instance is shared by every adapter and passed to the ListAdapter
         * constructor.
         */
        @JvmField
        val feedItemDiffCallback = FeedItemDiffCallback()
    }
}
