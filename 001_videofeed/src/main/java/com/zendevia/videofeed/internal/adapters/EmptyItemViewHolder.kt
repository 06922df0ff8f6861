package com.zendevia.videofeed.internal.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemEmptyBinding

/**
 * View holder that inflates the empty deck item layout.
 */
internal class EmptyItemViewHolder(
    parent: ViewGroup
) : BindingViewHolder<FwVideoFeedPlayerDeckItemEmptyBinding>(
    binding = FwVideoFeedPlayerDeckItemEmptyBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
)
