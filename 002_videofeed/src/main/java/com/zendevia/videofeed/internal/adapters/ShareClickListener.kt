/*
 * On click, launches the share use case for the item's feed element in the owner's main scope, so
 * the click handler does not wait for it.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import kotlinx.coroutines.launch

internal class ShareClickListener(
    private val owner: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.mainScope.launch {
            owner
                .shareContentUseCase
                .value
                .invoke(item.feedElement)
        }
    }
}
