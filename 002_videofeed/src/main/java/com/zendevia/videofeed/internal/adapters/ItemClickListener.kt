/*
 * On click, forwards the bound item to the owning holder's onItemClicked and ignores the clicked
 * view.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class ItemClickListener(
    private val owner: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.onItemClicked(item)
    }
}
