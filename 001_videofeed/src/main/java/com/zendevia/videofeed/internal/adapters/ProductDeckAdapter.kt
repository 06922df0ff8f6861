/*
 * Shows a list of products in ProductDeckViewHolder rows, and ListAdapter diffs updates with
 * ProductDiffCallback. Each bind passes the add-to-cart flag, the callback and the optional status
 * scope to the holder. It also sets a row click that reports the product to the listener.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zendevia.common.product.Product
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.OnProductClickListener
import com.zendevia.viewoptions.ViewOptions

/**
 * The adapter for the product deck
 */
internal class ProductDeckAdapter(private val options: ViewOptions, private val loader: ImageLoader, private val listener: OnProductClickListener,
                                  private val onAddToCartClick: (product: Product) -> Unit, val coroutineScopeProvider: StatusCollectionScope?, val showAddToCart: Boolean
) : ListAdapter<Product, ProductDeckViewHolder>(ProductDiffCallback()) {

    override fun onBindViewHolder(holder: ProductDeckViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, showAddToCart, onAddToCartClick, coroutineScopeProvider)
        // The listener captures the item of this bind, so a reused row reports its current
        // product, not one from an earlier position.
        holder.itemView.setOnClickListener {
            listener.onProductClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductDeckViewHolder {
        return ProductDeckViewHolder(parent, options, loader)
    }

    /**
     * Cancelling here stops the cart-status collector before the view is reused for another
     * product; loadJob is nulled so the next bind starts clean.
     */
    override fun onViewRecycled(holder: ProductDeckViewHolder) {
        holder.loadJob?.cancel()
        holder.loadJob = null
        super.onViewRecycled(holder)
    }
}
