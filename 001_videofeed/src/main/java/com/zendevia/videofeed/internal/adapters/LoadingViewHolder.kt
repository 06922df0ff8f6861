/*
 * Wraps the inflated loading-feed row as a RecyclerView view holder with no per-item data.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.videofeed.databinding.FwVideoFeedViewLoadingFeedBinding

internal class LoadingViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    private val binding = FwVideoFeedViewLoadingFeedBinding.bind(view)

}
