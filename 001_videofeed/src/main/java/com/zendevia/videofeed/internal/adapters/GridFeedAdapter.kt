/*
 * Supplies the grid-mode rows of the video feed. It inflates the grid item layout into
 * GridItemViewHolder instances and fills each one with the item at its position.
 */
package com.zendevia.videofeed.internal.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendevia.di.scope.DiScope
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.ViewOptions

/**
 * VideoFeedAdapter implementation specifically tailored for Grid View mode.
 */
internal class GridFeedAdapter(
    private val context: Context,
    private val diScopeProvider: () -> DiScope,
    private val imageLoader: ImageLoader,
    viewOptions: ViewOptions
) : BaseVideoFeedAdapter(viewOptions) {

    override fun bindItem(holder: FeedItemViewHolder, position: Int) {
        // The cast relies on the holder having been made by createItemViewHolder. Any other
        // FeedItemViewHolder subtype throws ClassCastException here.
        val viewHolder = holder as GridItemViewHolder
        val item = getItem(position)
        viewHolder.bind(item, position)
    }

    override fun createItemViewHolder(parent: ViewGroup): FeedItemViewHolder {
        // attachToRoot is false, so the parent supplies layout params while RecyclerView itself
        // adds the view.
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.fw_video_feed__list_item_grid, parent, false)
        // Clicks go to onItemClicked and accessibility focus to onItemAccessibilityFocused, both
        // supplied by the base adapter.
        return GridItemViewHolder(
            view = itemView,
            imageLoader = imageLoader,
            viewOptions = viewOptions,
            diScopeProvider = diScopeProvider,
            onClicked = onItemClicked,
            onAccessibilityFocused = onItemAccessibilityFocused
        )
    }
}
