/*
 * Turns the feed view's styled XML attributes into a TitleOption, which holds the feed title's
 * visibility, colors, text size, line count, padding and font. Each private reader pulls one
 * attribute from the TypedArray the caller passes in, and from() feeds all of them into
 * TitleOption.Builder. The caller owns that TypedArray: nothing here recycles it, so it must stay
 * readable until from() returns. Optional attributes the layout leaves unset come out as null
 * instead of a fallback value, so they stay distinct from a real 0 or a transparent color.
 */
package com.zendevia.videofeed.options

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.TitleOption

internal object TitleOptionAttributesMapper {
    /**
     * The title is shown unless the XML turns it off, and from() can still hide it.
     */
    private const val DEFAULT_SHOW_FEED_TITLE = true
    /**
     * Sentinel for getResourceId when no font is set, which getFeedTitleTextTypeface turns into
     * null.
     */
    private const val DEFAULT_TYPEFACE_RESOURCE_ID = -1

    private fun getShowFeedTitle(typedArray: TypedArray): Boolean {
        return typedArray.getBoolean(
            R.styleable.FwVideoFeedView_fw_showFeedTitle,
            DEFAULT_SHOW_FEED_TITLE,
        )
    }

    private fun getFeedTitleTextColor(typedArray: TypedArray): Int? {
        // The hasValue guard makes a missing attribute yield null rather than the TRANSPARENT
        // fallback.
        return if (typedArray.hasValue(R.styleable.FwVideoFeedView_fw_feedTitleTextColor)) {
            typedArray.getColor(
                R.styleable.FwVideoFeedView_fw_feedTitleTextColor,
                Color.TRANSPARENT,
            )
        } else {
            null
        }
    }

    private fun getFeedTitleBackgroundColor(typedArray: TypedArray): Int? {
        // Same null-when-absent pattern as the text color.
        return if (typedArray.hasValue(R.styleable.FwVideoFeedView_fw_feedTitleBackgroundColor)) {
            typedArray.getColor(
                R.styleable.FwVideoFeedView_fw_feedTitleBackgroundColor,
                Color.TRANSPARENT,
            )
        } else {
            null
        }
    }

    private fun getFeedTitleTextSize(typedArray: TypedArray): Int? {
        return if (typedArray.hasValue(R.styleable.FwVideoFeedView_fw_feedTitleTextSize)) {
            // Converted to whole pixels for the current display; for example, 16dp at density 2.0
            // comes back as 32.
            typedArray.getDimensionPixelSize(R.styleable.FwVideoFeedView_fw_feedTitleTextSize, 0)
        } else {
            null
        }
    }

    private fun getFeedTitleTextNumberOfLines(typedArray: TypedArray): Int? {
        return if (typedArray.hasValue(R.styleable.FwVideoFeedView_fw_feedTitleTextNumberOfLines)) {
            // Passed through as written, and no range is enforced here.
            typedArray.getInteger(R.styleable.FwVideoFeedView_fw_feedTitleTextNumberOfLines, 0)
        } else {
            null
        }
    }

    private fun getFeedTitleTextPadding(typedArray: TypedArray): Int? {
        return if (typedArray.hasValue(R.styleable.FwVideoFeedView_fw_feedTitleTextPadding)) {
            // Pixel conversion as for text size, so 8dp at density 3.0 becomes 24.
            typedArray.getDimensionPixelSize(R.styleable.FwVideoFeedView_fw_feedTitleTextPadding, 0)
        } else {
            null
        }
    }

    private fun getFeedTitleTextTypeface(
        typedArray: TypedArray,
        context: Context,
    ): Typeface? {
        val resId = typedArray.getResourceId(
            R.styleable.FwVideoFeedView_fw_feedTitleTextTypeface,
            DEFAULT_TYPEFACE_RESOURCE_ID,
        )
        return if (resId == DEFAULT_TYPEFACE_RESOURCE_ID) {
            null
        } else {
            // Loads the font synchronously. ResourcesCompat.getFont throws
            // Resources.NotFoundException if the ID names no resource.
            ResourcesCompat.getFont(context, resId)
        }
    }

    /**
     * The title is shown only when fw_showFeedTitle is true or unset and shouldHideVideoFeedTitle
     * is false. For example, XML true with the flag true gives a hidden title.
     */
    fun from(
        context: Context,
        attributes: TypedArray,
        shouldHideVideoFeedTitle: Boolean,
    ): TitleOption {
        return TitleOption.Builder()
            .showFeedTitle(
                getShowFeedTitle(attributes) && !shouldHideVideoFeedTitle,
            )
            .feedTitleTextColor(getFeedTitleTextColor(attributes))
            .feedTitleBackgroundColor(getFeedTitleBackgroundColor(attributes))
            .feedTitleTextSize(getFeedTitleTextSize(attributes))
            .feedTitleTextNumberOfLines(getFeedTitleTextNumberOfLines(attributes))
            .feedTitleTextPadding(getFeedTitleTextPadding(attributes))
            .feedTitleTextTypeface(getFeedTitleTextTypeface(attributes, context))
            .build()
    }
}
