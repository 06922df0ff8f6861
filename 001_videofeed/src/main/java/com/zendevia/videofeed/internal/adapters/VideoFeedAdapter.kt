/*
 * Feed adapter that creates only VerticalVideoFeedViewHolder rows and hands them to
 * BaseVideoFeedAdapter, which supplies the click and accessibility callbacks.
 */
package com.zendevia.videofeed.internal.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendevia.di.scope.DiScope
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.ViewOptions

internal class VideoFeedAdapter(
    private val context: Context,
    private val diScopeProvider: () -> DiScope,
    private val imageLoader: ImageLoader,
    viewOptions: ViewOptions,
) : BaseVideoFeedAdapter(viewOptions) {

    /**
     * Inflating with the parent but attachToRoot false gives the row its layout params from the
     * RecyclerView and leaves attaching the view to the RecyclerView.
     */
    override fun createItemViewHolder(parent: ViewGroup): FeedItemViewHolder {
        return VerticalVideoFeedViewHolder(
            LayoutInflater.from(context).inflate(R.layout.fw_video_feed__list_item_vertical, parent, false),
            imageLoader,
            viewOptions,
            diScopeProvider,
            onItemClicked,
            onItemAccessibilityFocused,
        )
    }

    /**
     * The cast holds because createItemViewHolder is the only place here that makes holders; a
     * holder of any other type would throw ClassCastException.
     */
    override fun bindItem(holder: FeedItemViewHolder, position: Int) {
        (holder as VerticalVideoFeedViewHolder).bind(getItem(position), position)
    }
}
