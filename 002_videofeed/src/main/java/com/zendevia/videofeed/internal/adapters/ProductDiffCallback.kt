/*
 * Tells ListAdapter how to diff product lists: rows match by id, and their content matches on a
 * fixed set of fields.
 */
package com.zendevia.videofeed.internal.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zendevia.common.product.Product

internal class ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
    override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id

    /**
     * Only these fields count, so a change to any other Product field does not rebind the row.
     * Images compare by URL only, so two null images count as equal.
     */
    override fun areContentsTheSame(oldItem: Product, newItem: Product) =
        oldItem.name == newItem.name &&
            oldItem.description == newItem.description &&
            oldItem.mainProductImage?.url == newItem.mainProductImage?.url &&
            oldItem.hidePrice == newItem.hidePrice &&
            oldItem.currency == newItem.currency &&
            oldItem.units == newItem.units &&
            oldItem.isInStock == newItem.isInStock &&
            oldItem.isDisabled == newItem.isDisabled
}
