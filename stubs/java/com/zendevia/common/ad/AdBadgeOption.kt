// Stand-in for the outside SDK's com.zendevia.common.ad.AdBadgeOption: how the ad badge looks.
package com.zendevia.common.ad

import android.graphics.Typeface

/** Every field is null when unset; the views fall back to the defaults below. */
class AdBadgeOption internal constructor(
    val adBadgeBackColor: Int?,
    val adBadgeTextColor: Int?,
    val adBadgeLabel: AdBadgeTextType?,
    val adBadgeIsHidden: Boolean?,
    val adBadgeShowOnThumbnails: Boolean?,
    val adBadgeTypeface: Typeface?,
) {
    class Builder {
        private var adBadgeBackColor: Int? = null
        private var adBadgeTextColor: Int? = null
        private var adBadgeLabel: AdBadgeTextType? = null
        private var adBadgeIsHidden: Boolean? = null
        private var adBadgeShowOnThumbnails: Boolean? = null
        private var adBadgeTypeface: Typeface? = null

        fun adBadgeBackColor(value: Int?) = apply { adBadgeBackColor = value }
        fun adBadgeTextColor(value: Int?) = apply { adBadgeTextColor = value }
        fun adBadgeLabel(value: AdBadgeTextType?) = apply { adBadgeLabel = value }
        fun adBadgeIsHidden(value: Boolean?) = apply { adBadgeIsHidden = value }
        fun adBadgeShowOnThumbnails(value: Boolean?) = apply { adBadgeShowOnThumbnails = value }
        fun adBadgeTypeface(value: Typeface?) = apply { adBadgeTypeface = value }

        fun build() = AdBadgeOption(
            adBadgeBackColor,
            adBadgeTextColor,
            adBadgeLabel,
            adBadgeIsHidden,
            adBadgeShowOnThumbnails,
            adBadgeTypeface,
        )
    }

    companion object {
        val DEFAULT_AD_BADGE_LABEL = AdBadgeTextType.SPONSORED
        val DEFAULT_AD_BADGE_FONT: Typeface = Typeface.DEFAULT_BOLD
    }
}
