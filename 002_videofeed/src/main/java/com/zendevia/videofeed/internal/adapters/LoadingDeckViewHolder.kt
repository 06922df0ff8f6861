/*
 * Placeholder holder that inflates the loading deck layout with parent's context without attaching
 * it, which RecyclerView does itself.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemLoadingBinding

internal class LoadingDeckViewHolder constructor(parent: ViewGroup) :
    BindingViewHolder(
        FwVideoFeedPlayerDeckItemLoadingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )
