/*
 * Supplies the horizontal-mode rows of the video feed. It inflates the horizontal item layout into
 * HorizontalItemViewHolder instances and fills each one with the item at its position.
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
 * VideoFeedAdapter implementation specifically tailored for Horizontal View mode.
 */
internal class HorizontalFeedAdapter(
    private val context: Context,
    private val diScopeProvider: () -> DiScope,
    private val imageLoader: ImageLoader,
    viewOptions: ViewOptions
) : BaseVideoFeedAdapter(viewOptions) {

    override fun createItemViewHolder(parent: ViewGroup): FeedItemViewHolder {
        // Inflated with attachToRoot false, so the parent gives layout params and RecyclerView
        // attaches the view.
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.fw_video_feed__list_item_horizontal, parent, false)
        // Taps and accessibility focus are routed back to the base adapter's callbacks.
        return HorizontalItemViewHolder(
            view = itemView,
            imageLoader = imageLoader,
            viewOptions = viewOptions,
            diScopeProvider = diScopeProvider,
            onClicked = onItemClicked,
            onAccessibilityFocused = onItemAccessibilityFocused
        )
    }

    override fun bindItem(holder: FeedItemViewHolder, position: Int) {
        // The cast throws ClassCastException for any holder not created by createItemViewHolder.
        val viewHolder = holder as HorizontalItemViewHolder
        val item = getItem(position)
        viewHolder.bind(item, position)

    }
}
