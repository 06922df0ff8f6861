/*
 * Feed adapter for the grid layout. Each holder it creates inflates the grid item layout into a
 * GridViewHolder, which gets the shared image loader, player holder, view options, scope id and
 * the adapter's click and accessibility callbacks. Binding passes the item at a position, and that
 * position, to the holder.
 */
package com.zendevia.videofeed.internal.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.R
import com.zendevia.videofeed.internal.PlayerHolder
import com.zendevia.viewoptions.ViewOptions

internal class GridAdapter(
    val context: Context,
    val parentScopeId: String,
    val imageLoader: ImageLoader,
    val viewOptions: ViewOptions,
    val autoplayPlayerManager: PlayerHolder,
) : BaseFeedAdapter(viewOptions) {

    override fun createItemHolder(parent: ViewGroup): FeedItemViewHolder {
        // With attachToRoot set to false, the inflated view takes layout params from the parent
        // but is not added to it here.
        return GridViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.fw_video_feed__list_item_grid, parent, false
            ),
            imageLoader,
            autoplayPlayerManager,
            viewOptions,
            parentScopeId,
            onItemClicked,
            onAccessibilityFocused
        )
    }

    /**
     * The cast assumes every holder passed here came from createItemHolder. Any other
     * FeedItemViewHolder subclass would throw ClassCastException.
     */
    override fun bindItemHolder(holder: FeedItemViewHolder, position: Int) {
        (holder as GridViewHolder).bind(getItem(position), position)

    }
}
