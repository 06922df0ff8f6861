/*
 * Each call searches the holder's item view for the pipCover id and returns null when no such view
 * is present.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.videofeed.R

internal class PipCoverFinder(val holder: PlayerDeckViewHolder): Function0<View?> {

    override fun invoke(): View? {
        return holder.itemView.findViewById<View?>(R.id.pipCover)
    }
}
