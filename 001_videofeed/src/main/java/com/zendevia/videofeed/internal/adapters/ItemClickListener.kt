/*
 * Forwards any click to the owning holder's onClicked with the item and position fixed at
 * creation.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class ItemClickListener(
    private val owner: FeedItemViewHolder,
    private val item: FeedItem,
    private val position: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.onClicked(item, position)
    }
}
