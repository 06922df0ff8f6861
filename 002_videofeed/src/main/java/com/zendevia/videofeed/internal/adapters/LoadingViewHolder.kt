/*
 * Wraps the loading feed view and binds its layout once, exposing that binding so callers can
 * reach its child views.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.videofeed.databinding.FwVideoFeedViewLoadingFeedBinding

class LoadingViewHolder(view: View): RecyclerView.ViewHolder(view) {

    val binding = FwVideoFeedViewLoadingFeedBinding.bind(view)
}
