/*
 * Looks up the pipCover view inside the holder's item view on every call and returns null when
 * there is none.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.videofeed.R

internal class PipCoverFinder(
    private val holder: PlayerDeckViewHolder
) : () -> View? {
    override fun invoke(): View? {
        val itemView = holder.itemView
        return itemView.findViewById(R.id.pipCover)
    }
}
