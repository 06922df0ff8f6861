/*
 * Reads the bottom panel height dimension from the holder's item view resources and truncates the
 * pixel value to an Int on each call.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.videofeed.R

internal class BottomPanelHeightProvider(
    private val holder: PlayerDeckViewHolder
) : () -> Int {
    override fun invoke(): Int {
        val context = holder.itemView.context
        return context.resources.getDimension(
            R.dimen.fw_video_feed__player_deck_item_bottom_panel_height
        ).toInt()
    }
}
