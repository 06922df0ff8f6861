// Stand-in for the outside SDK's com.zendevia.viewoptions item shape and icon types: the shape
// of a feed item, and the play and shopping bag icons a host can give.
package com.zendevia.viewoptions

sealed class ItemShape {
    object Circle : ItemShape()

    data class Custom(
        val roundedCorner: Boolean?,
        val roundedCornerRadius: Int?,
        val aspectRatio: Double?,
    ) : ItemShape()
}

/** A drawable resource, tinted when tintColor is set. */
data class IconImage(val drawableRes: Int, val tintColor: Int? = null)

sealed class PlayIcon {
    data class CustomIcon(val image: IconImage) : PlayIcon()
}

sealed class ShoppingBagIcon {
    object Default : ShoppingBagIcon()

    /** size is width and height in pixels; null sizes the icon from the thumbnail. */
    data class CustomIcon(val image: IconImage, val size: Pair<Number, Number>? = null) : ShoppingBagIcon()
}
