/*
 * Shows products in ProductViewHolder rows, diffed by ProductDiffCallback, and sends row taps to
 * the OnProductClickListener. Each bind first applies the colours from the holder's
 * playerDeckProductOption. ProductBindings then fills in the product data.
 */
package com.zendevia.videofeed.internal.adapters

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zendevia.common.product.Product
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.OnProductClickListener
import com.zendevia.viewoptions.ViewOptions

internal class ProductListAdapter(
    val viewOptions: ViewOptions,
    val imageLoader: ImageLoader,
    private val listener: OnProductClickListener,
) : ListAdapter<Product, ProductViewHolder>(ProductDiffCallback()) {

    private fun onProductItemClicked(product: Product, view: View) {
        listener.onProductClick(product)
    }

    /**
     * viewType is ignored, so every row uses the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(parent, viewOptions, imageLoader)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = getItem(position)
        val binding = holder.binding
        val productOptions = holder.options.playerDeckProductOption

        binding.root.setBackgroundColor(productOptions.itemBackgroundColor)
        binding.productTitle.setTextColor(productOptions.titleTextColor)
        binding.productPrice.setTextColor(productOptions.priceTextColor)
        binding.productOriginalPrice.apply {
            // The strike-through is ORed into the existing flags, so other paint flags survive and
            // repeated binds of a recycled row leave it set.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            setTextColor(productOptions.originalPriceTextColor)
        }

        ProductBindings.bindProduct(holder.binding, product, holder.loader)
        // The listener is replaced on every bind, so a recycled view reports the product now bound
        // to it.
        holder.itemView.setOnClickListener { onProductItemClicked(product, it) }
    }
}
