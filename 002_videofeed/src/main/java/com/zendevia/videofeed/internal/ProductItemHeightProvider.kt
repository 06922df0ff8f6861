/*
 * Supplies the player-deck product item height in whole pixels, truncated; multiplied by the
 * product count to size the list.
 */
package com.zendevia.videofeed.internal

import android.content.Context
import com.zendevia.videofeed.R

internal class ProductItemHeightProvider(
    private val context: Context
) : () -> Int {

    override operator fun invoke(): Int {
        return context.resources
            .getDimension(R.dimen.fw_video_feed__player_deck_product_item_height)
            .toInt()
    }
}
