// Stand-in for the outside SDK's com.zendevia.viewoptions.TitleOption: how item titles look.
package com.zendevia.viewoptions

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable

class TitleOption internal constructor(
    val showFeedTitle: Boolean?,
    val feedTitleTextTypeface: Typeface?,
    val feedTitleTextColor: Int?,
    val feedTitleBackgroundColor: Int?,
    val feedTitleBackgroundDrawable: GradientDrawable?,
    val feedTitleTextSize: Int?,
    val feedTitleTextNumberOfLines: Int?,
    val feedTitleTextPadding: Int?,
    val feedTitleTextGravity: Int?,
) {
    class Builder {
        private var showFeedTitle: Boolean? = null
        private var feedTitleTextTypeface: Typeface? = null
        private var feedTitleTextColor: Int? = null
        private var feedTitleBackgroundColor: Int? = null
        private var feedTitleBackgroundDrawable: GradientDrawable? = null
        private var feedTitleTextSize: Int? = null
        private var feedTitleTextNumberOfLines: Int? = null
        private var feedTitleTextPadding: Int? = null
        private var feedTitleTextGravity: Int? = null

        fun showFeedTitle(value: Boolean?) = apply { showFeedTitle = value }
        fun feedTitleTextTypeface(value: Typeface?) = apply { feedTitleTextTypeface = value }
        fun feedTitleTextColor(value: Int?) = apply { feedTitleTextColor = value }
        fun feedTitleBackgroundColor(value: Int?) = apply { feedTitleBackgroundColor = value }
        fun feedTitleBackgroundDrawable(value: GradientDrawable?) = apply { feedTitleBackgroundDrawable = value }
        fun feedTitleTextSize(value: Int?) = apply { feedTitleTextSize = value }
        fun feedTitleTextNumberOfLines(value: Int?) = apply { feedTitleTextNumberOfLines = value }
        fun feedTitleTextPadding(value: Int?) = apply { feedTitleTextPadding = value }
        fun feedTitleTextGravity(value: Int?) = apply { feedTitleTextGravity = value }

        fun build() = TitleOption(
            showFeedTitle,
            feedTitleTextTypeface,
            feedTitleTextColor,
            feedTitleBackgroundColor,
            feedTitleBackgroundDrawable,
            feedTitleTextSize,
            feedTitleTextNumberOfLines,
            feedTitleTextPadding,
            feedTitleTextGravity,
        )
    }

    companion object {
        val DEFAULT_FEED_TITLE_TYPEFACE: Typeface = Typeface.DEFAULT

        /** A new drawable each time, since callers set its corner radii. */
        val DEFAULT_FEED_TEXT_BACKGROUND_DRAWABLE: GradientDrawable
            get() = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.TRANSPARENT, Color.argb(153, 0, 0, 0)),
            )
    }
}
