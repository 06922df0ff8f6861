package com.zendevia.videofeed.internal

import android.content.Context

/**
 * Internal use only.
 *
 * Returns the current pixel height of `fw_video_feed__player_deck_product_item_height`.
 */
class ProductItemHeightProvider(
    private val context: Context
) : () -> Int {
    /**
     * Read on every call; toInt truncates the fractional pixel value from getDimension.
     */
    override fun invoke(): Int =
        context.resources.getDimension(com.zendevia.videofeed.R.dimen.fw_video_feed__player_deck_product_item_height).toInt()
}
