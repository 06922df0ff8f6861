// Stand-in for the outside SDK's com.zendevia.viewoptions.PlayerDeckProductOption: the colours
// of the deck's product panel and product list.
package com.zendevia.viewoptions

import android.graphics.Color

class PlayerDeckProductOption(
    val itemBackgroundColor: Int = Color.WHITE,
    val titleTextColor: Int = Color.BLACK,
    val priceTextColor: Int = Color.BLACK,
    val originalPriceTextColor: Int = Color.GRAY,
    val discountTextColor: Int = Color.RED,
    val toggleBackgroundColor: Int = Color.WHITE,
    val toggleArrowColor: Int = Color.BLACK,
)
