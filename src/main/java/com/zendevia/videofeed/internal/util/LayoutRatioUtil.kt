package com.zendevia.videofeed.internal.util

import com.zendevia.viewoptions.ItemShape
import com.zendevia.viewoptions.LayoutOption

/**
 * The width over height of the layout's items: a circle's is 1, a custom shape's its own, if set.
 */
internal object LayoutRatioUtil {
    fun ratioFor(layoutOption: LayoutOption): Double? = when (val shape = layoutOption.itemShape) {
        ItemShape.Circle -> 1.0
        is ItemShape.Custom -> shape.aspectRatio
    }
}
