/*
 * Click handler that passes the item and position captured at construction to the holder's
 * onClicked.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class PositionClickListener(private val holder: FeedItemViewHolder, private val item: FeedItem, private val position: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.onClicked.invoke(item, position)
    }
}
