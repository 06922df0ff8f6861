/*
 * Reads the bottom panel height dimension from the holder's resources each time it is called, and
 * truncates the pixel value to an Int.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.videofeed.R

internal class BottomPanelHeightProvider(val holder: PlayerDeckViewHolder): Function0<Int> {

    override fun invoke(): Int {
        return holder.itemView.context.resources.getDimension(R.dimen.fw_video_feed__player_deck_item_bottom_panel_height).toInt()
    }

}
