/*
 * Holds a product row's binding and carries the view options and image loader alongside it. The
 * secondary constructor inflates the product layout from parent's context without attaching it, so
 * callers need only the parent, options and loader.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckProductBinding
import com.zendevia.viewoptions.ViewOptions

internal class ProductViewHolder(
    val binding: FwVideoFeedPlayerDeckProductBinding,
    val options: ViewOptions,
    val loader: ImageLoader,
) : RecyclerView.ViewHolder(binding.root) {
    constructor(
        parent: ViewGroup,
        options: ViewOptions,
        loader: ImageLoader,
    ) : this(
        binding = FwVideoFeedPlayerDeckProductBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        options = options,
        loader = loader,
    )
}
