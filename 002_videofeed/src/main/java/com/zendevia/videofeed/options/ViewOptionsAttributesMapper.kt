/*
 * Reads the FwVideoFeedView styled attributes from an AttributeSet once and assembles the complete
 * ViewOptions for the video feed view. from() obtains a single TypedArray and hands it to the
 * per-area mappers (layout, base, title, player, CTA, chat) and to this object's own ad and ad
 * badge readers, then recycles it after build. The layout option is built first because its
 * isForceHideTitle flag feeds the title mapper. Every reader must run before the recycle, because
 * a recycled TypedArray may not be read again.
 */
package com.zendevia.videofeed.options

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.zendevia.common.ad.AdBadgeOption
import com.zendevia.common.ad.AdBadgeTextType
import com.zendevia.common.ad.AdOption
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.ViewOptions

internal object ViewOptionsAttributesMapper {

    /**
     * Combines the badge readers into one AdBadgeOption. Colors, show-on-thumbnails and typeface
     * arrive as null when unset, while the label and hidden flag fall back to fixed defaults.
     */
    private fun getAdBadgeOption(
        typedArray: TypedArray,
        context: Context,
    ) = AdBadgeOption.Builder()
        .adBadgeBackColor(
            getAdBadgeBackgroundColor(typedArray),
        )
        .adBadgeTextColor(getAdBadgeTextColor(typedArray))
        .adBadgeLabel(getAdBadgeLabel(typedArray))
        .adBadgeIsHidden(getAdBadgeIsHidden(typedArray))
        .adBadgeShowOnThumbnails(
            getAdBadgeShowOnThumbnails(typedArray),
        )
        .adBadgeTypeface(getAdBadgeTextTypeface(typedArray, context))
        .build()

    /**
     * The fetch timeout is the only ad setting read from XML.
     */
    private fun getAdOption(typedArray: TypedArray) = AdOption.Builder()
        .adsFetchTimeoutInSeconds(
            getAdsFetchTimeoutInSeconds(typedArray),
        )
        .build()

    private fun getAdBadgeBackgroundColor(typedArray: TypedArray): Int? {
        // Yields null when the layout sets no badge background color.
        return if (typedArray.hasValue(R.styleable.FwVideoFeedView_fw_adBadgeBackgroundColor)) {
            typedArray.getColor(
                R.styleable.FwVideoFeedView_fw_adBadgeBackgroundColor,
                -162432786,
            )
        } else {
            null
        }
    }

    private fun getAdsFetchTimeoutInSeconds(typedArray: TypedArray): Int {
        // Defaults to 10 seconds when unset. Unlike the badge colors, this value is never null.
        return typedArray.getInt(
            R.styleable.FwVideoFeedView_fw_adsFetchTimeoutInSeconds,
            10,
        )
    }

    private fun getAdBadgeTextColor(typedArray: TypedArray): Int? {
        // Yields null when unset, following the same pattern as the background color.
        return if (typedArray.hasValue(R.styleable.FwVideoFeedView_fw_adBadgeTextColor)) {
            typedArray.getColor(
                R.styleable.FwVideoFeedView_fw_adBadgeTextColor,
                -1,
            )
        } else {
            null
        }
    }

    /**
     * Maps the integer attribute to a label type. The default of 0 means an unset attribute gives
     * SPONSORED, and any value other than 0 or 1 throws IllegalStateException out of from().
     */
    private fun getAdBadgeLabel(typedArray: TypedArray) =
        when (
            typedArray.getInt(
                R.styleable.FwVideoFeedView_fw_adBadgeLabel,
                0,
            )
        ) {
            0 -> {
                AdBadgeTextType.SPONSORED
            }

            1 -> {
                AdBadgeTextType.AD
            }

            else -> throw IllegalStateException("Illegal Ad Badge Label")
        }

    private fun getAdBadgeIsHidden(typedArray: TypedArray): Boolean {
        // The badge is visible unless the layout sets this attribute to true.
        return typedArray.getBoolean(
            R.styleable.FwVideoFeedView_fw_adBadgeIsHidden,
            false,
        )
    }

    private fun getAdBadgeShowOnThumbnails(typedArray: TypedArray): Boolean? {
        // Three states: null when unset, otherwise the explicit value, so absence stays distinct
        // from an explicit false.
        return if (typedArray.hasValue(R.styleable.FwVideoFeedView_fw_adBadgeShowOnThumbnails)) {
            typedArray.getBoolean(
                R.styleable.FwVideoFeedView_fw_adBadgeShowOnThumbnails,
                false,
            )
        } else {
            null
        }
    }

    private fun getAdBadgeTextTypeface(
        typedArray: TypedArray,
        context: Context,
    ): Typeface? {
        // -1 marks that no font is set, the same sentinel approach the title typeface reader uses.
        val resId = typedArray.getResourceId(
            R.styleable.FwVideoFeedView_fw_adBadgeTextTypeface,
            -1,
        )
        return if (resId == -1) {
            null
        } else {
            ResourcesCompat.getFont(context, resId)
        }
    }

    /**
     * attrs may be null, for example for a view created in code. Each reader then falls back to
     * null or its default unless the theme supplies a value.
     */
    fun from(
        context: Context,
        attrs: AttributeSet?,
    ): ViewOptions {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FwVideoFeedView)
        // Built ahead of the builder chain because isForceHideTitle is needed for the title
        // option.
        val layoutOption = LayoutOptionAttributesMapper.from(context, typedArray)
        return ViewOptions.Builder()
            .baseOption(BaseOptionAttributesMapper.from(typedArray))
            .layoutOption(layoutOption)
            .titleOption(
                TitleOptionAttributesMapper.from(
                    context,
                    typedArray,
                    layoutOption.isForceHideTitle,
                ),
            )
            .adOption(getAdOption(typedArray))
            .adBadgeOption(getAdBadgeOption(typedArray, context))
            .playerOption(PlayerOptionAttributesMapper.from(typedArray))
            .ctaOption(CtaOptionAttributesMapper.from(typedArray))
            .chatOption(ChatOptionAttributesMapper.from(typedArray))
            .build()
            .also {
                // Recycled only after build(), once every mapper has finished reading from the
                // array.
                typedArray.recycle()
            }
    }
}
