package com.zendevia.videofeed.internal.adapters

import androidx.viewbinding.ViewBinding

/**
 * Base viewholder for any media deck with access to underlying binding.
 */
internal abstract class BindingViewHolder(val binding: ViewBinding) : BaseVideoFeedPlaceholderViewHolder(binding.root) {

    /**
     * Intentionally empty. Subclasses with resources to release override this.
     */
    override fun unbind() {
    }
}
