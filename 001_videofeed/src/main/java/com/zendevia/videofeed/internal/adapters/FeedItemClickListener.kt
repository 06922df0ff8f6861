/*
 * Click callback that starts playback of its bound deck item in the given view holder; the clicked
 * view is ignored.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class FeedItemClickListener(
    private val viewHolder: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        viewHolder.startPlayback(item)
    }
}
