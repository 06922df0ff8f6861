/*
 * Feed adapter for the horizontal layout. Each holder it creates inflates the horizontal item
 * layout into a HorizontalViewHolder, which gets the shared image loader, player holder, view
 * options, scope id and the adapter's click and accessibility callbacks. Binding passes the item
 * at a position, and that position, to the holder.
 */
package com.zendevia.videofeed.internal.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.R
import com.zendevia.videofeed.internal.PlayerHolder
import com.zendevia.viewoptions.ViewOptions

internal class HorizontalAdapter(
    val context: Context,
    val parentScopeId: String,
    val imageLoader: ImageLoader,
    val viewOptions: ViewOptions,
    val autoplayPlayerManager: PlayerHolder,
) : BaseFeedAdapter(viewOptions) {

    override fun createItemHolder(parent: ViewGroup): FeedItemViewHolder {
        // Named arguments tie each value to its parameter by name rather than by position.
        return HorizontalViewHolder(
            view = LayoutInflater.from(context).inflate(
                R.layout.fw_video_feed__list_item_horizontal, parent, false
            ),
            imageLoader = imageLoader,
            autoplayPlayerManager = autoplayPlayerManager,
            viewOptions = viewOptions,
            parentScopeId = parentScopeId,
            onClicked = onItemClicked,
            onAccessibilityFocused = onAccessibilityFocused
        )
    }

    /**
     * The cast assumes every holder passed here came from createItemHolder. Any other
     * FeedItemViewHolder subclass would throw ClassCastException.
     */
    override fun bindItemHolder(holder: FeedItemViewHolder, position: Int) {
        (holder as HorizontalViewHolder).bind(getItem(position), position)

    }

}
