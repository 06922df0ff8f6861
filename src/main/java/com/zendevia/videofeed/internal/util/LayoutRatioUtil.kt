package com.zendevia.videofeed.internal.util

import android.widget.TextView
import androidx.core.view.isVisible
import com.zendevia.viewoptions.ItemShape
import com.zendevia.viewoptions.LayoutOption

/**
 * The width over height of the layout's items: a circle's is 1, a custom shape's its own, if set.
 */
internal object LayoutRatioUtil {
    /**
     * A circle is always 1.0. A custom shape may have no ratio set, and the result is then null.
     */
    fun ratioFor(layoutOption: LayoutOption): Double? = when (val shape = layoutOption.itemShape) {
        ItemShape.Circle -> 1.0
        is ItemShape.Custom -> shape.aspectRatio
    }

    /** Shows [text] in [view], or hides the view when there is none. */
    fun setTextOrHide(view: TextView, text: String?) {
        view.text = text
        // An empty string hides the view just as null does.
        view.isVisible = !text.isNullOrEmpty()
    }
}

/** The layout's item aspect ratio, as [LayoutRatioUtil.ratioFor] gives it. */
internal fun LayoutOption.aspectRatio(): Double? = LayoutRatioUtil.ratioFor(this)
