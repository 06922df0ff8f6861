package com.zendevia.videofeed.internal.adapters

import androidx.viewbinding.ViewBinding

/**
 * Base viewholder for any media deck with access to underlying binding.
 */
internal abstract class BindingViewHolder<B : ViewBinding>(val binding: B) : BaseVideoFeedPlaceholderViewHolder(binding.root) {

    /**
     * Intentionally empty: the adapters bind through their own members.
     */
    override fun bind() {
    }
}
