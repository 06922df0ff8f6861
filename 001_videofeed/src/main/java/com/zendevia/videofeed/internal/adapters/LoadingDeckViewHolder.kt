/*
 * Inflates the loading deck layout into a holder that adds no bind logic of its own; attachToRoot
 * is false because RecyclerView attaches item views itself.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemLoadingBinding

internal class LoadingDeckViewHolder(parent: ViewGroup) : BindingViewHolder<FwVideoFeedPlayerDeckItemLoadingBinding>(
        FwVideoFeedPlayerDeckItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
