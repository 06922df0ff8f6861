/*
 * Hides a feed item's thumbnail with INVISIBLE, so it keeps its layout space.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class HideThumbnailAction(private val holder: FeedItemViewHolder) : () -> Unit {
    override fun invoke() {
        holder.thumbnailView.visibility = View.INVISIBLE
    }
}
