/*
 * Handles a click by launching the share of its feed item in the holder's main coroutine scope,
 * without blocking.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import kotlinx.coroutines.launch

internal class ShareClickListener(
    private val holder: PlayerDeckViewHolder,
    private val feedItem: PlayerDeckItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.mainScope.launch { holder.shareCurrentContent(feedItem) }
    }
}
