/*
 * Concrete feed adapter that inflates the vertical list item layout and binds each feed item
 * through VerticalVideoViewHolder. It passes the image loader, player holder, view options, parent
 * scope id and the base adapter's listeners into each holder, while the base class handles
 * diffing, the loading row and partial updates.
 */
package com.zendevia.videofeed.internal.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.R
import com.zendevia.videofeed.internal.PlayerHolder
import com.zendevia.viewoptions.ViewOptions

internal class VerticalFeedAdapter(
    private val context: Context,
    private val parentScopeId: String,
    private val imageLoader: ImageLoader,
    viewOptions: ViewOptions,
    private val autoplayPlayerManager: PlayerHolder,
) : BaseFeedAdapter(viewOptions) {

    override fun bindItemHolder(holder: FeedItemViewHolder, position: Int) {
        (holder as VerticalVideoViewHolder).bind(getItem(position), position)
    }

    override fun createItemHolder(parent: ViewGroup): FeedItemViewHolder {
        // Inflates with the adapter's own context rather than the parent's, attaching to the
        // parent only for layout params.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fw_video_feed__list_item_vertical, parent, false)
        return VerticalVideoViewHolder(
            view = view,
            imageLoader = imageLoader,
            autoplayPlayerManager = autoplayPlayerManager,
            viewOptions = viewOptions,
            parentScopeId = parentScopeId,
            onClicked = onItemClicked,
            onAccessibilityFocused = onAccessibilityFocused,
        )
    }
}
