/*
 * Holder for feed positions that have no playable element; it inflates an empty layout and leaves
 * attaching it to the RecyclerView.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemEmptyBinding

internal class EmptyViewHolder(parent: ViewGroup) : BindingHolder<FwVideoFeedPlayerDeckItemEmptyBinding>(
    binding = FwVideoFeedPlayerDeckItemEmptyBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
)
