/*
 * Tells DiffUtil when two Product rows are the same row and when their shown data is unchanged.
 */
package com.zendevia.videofeed.internal.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zendevia.common.product.Product

internal class ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
    /**
     * A new selected unit on the same product id counts as a different item, so DiffUtil treats it
     * as a removal plus an insertion, not as a change.
     */
    override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
        return oldItem.id == newItem.id && oldItem.selectedProductUnitId == newItem.selectedProductUnitId
    }

    override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
        return (oldItem.name == newItem.name
            && oldItem.subtitle == newItem.subtitle
            && oldItem.description == newItem.description
            && oldItem.selectedProductUnitId == newItem.selectedProductUnitId
            && oldItem.mainProductImage?.url == newItem.mainProductImage?.url
            && oldItem.hidePrice == newItem.hidePrice
            && oldItem.currency == newItem.currency
            && oldItem.units.size == newItem.units.size
            && oldItem.units.zip(newItem.units).all { it.first == it.second }
            && oldItem.isInStock == newItem.isInStock
            && oldItem.isDisabled == newItem.isDisabled)
    }
}
