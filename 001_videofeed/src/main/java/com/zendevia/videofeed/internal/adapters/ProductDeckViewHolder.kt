/*
 * Binds one product row. It applies the deck product options, fills the product fields and wires
 * the add-to-cart button. When a scope is given, it also launches CartStatusCollector against that
 * button. loadJob holds that coroutine so both a rebind and the adapter's recycle can cancel it,
 * and only the latest bind's collector stays active. The public constructor inflates the layout,
 * while the private one takes a ready binding.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.product.Product
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckProductBinding
import com.zendevia.viewoptions.ViewOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ProductDeckViewHolder private constructor(
        private val binding: FwVideoFeedPlayerDeckProductBinding,
        private val options: ViewOptions,
        private val loader: ImageLoader)
    : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set only by bind and cleared by ProductDeckAdapter.onViewRecycled.
     */
    var loadJob: Job? = null

    constructor(parent: ViewGroup, options: ViewOptions, loader: ImageLoader) : this(
            FwVideoFeedPlayerDeckProductBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            options, loader)

    fun bind(product: Product, showAddToCart: Boolean, onAddToCartClick: (item: Product) -> Unit, coroutineScopeProvider: StatusCollectionScope?) {
        binding.applyPlayerOptions(options.playerDeckProductOption)
        binding.bindProduct(product, loader, showAddToCart)

        binding.addToCartButton.setOnClickListener {
            onAddToCartClick(product)
        }
        // Cancelling before launching keeps a reused holder from running two collectors that write
        // to the same button for different products.
        loadJob?.cancel()
        loadJob = null
        // With a null scope no collector runs and loadJob stays null.
        coroutineScopeProvider?.let {
            loadJob = it.scope.launch { CartStatusCollector(it, product, binding.addToCartButton).run() }
        }
    }
}
