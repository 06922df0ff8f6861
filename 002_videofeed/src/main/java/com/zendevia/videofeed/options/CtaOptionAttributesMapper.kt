/*
 * Reads the delay before the CTA button appears, as a unit plus a duration, and wraps it in a
 * CtaOption. The unit is resolved first because the fallback duration depends on it.
 */
package com.zendevia.videofeed.options

import android.content.res.TypedArray
import com.zendevia.common.cta.CtaDelay
import com.zendevia.common.cta.CtaDelayUnit
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.CtaOption

object CtaOptionAttributesMapper {

    private const val DEFAULT_CTA_DELAY_UNIT_TYPE_INDEX = 0

    private fun TypedArray.getCtaDelay(): CtaDelay {
        // Index 0 means SECONDS and 1 means PERCENTAGE; any other index throws
        // IllegalStateException.
        val delayUnitType = when (
            getInt(
                R.styleable.FwVideoFeedView_fw_ctaButtonDelayUnitType,
                DEFAULT_CTA_DELAY_UNIT_TYPE_INDEX,
            )
        ) {
            0 -> CtaDelayUnit.SECONDS
            1 -> CtaDelayUnit.PERCENTAGE
            else -> error("Illegal CTA delay unit")
        }
        // With no duration attribute, SECONDS falls back to 3 and PERCENTAGE falls back to 0.2;
        // for example, unit index 1 alone gives CtaDelay(0.2, PERCENTAGE).
        val defaultDelayDuration = when (delayUnitType) {
            CtaDelayUnit.SECONDS -> 3f
            CtaDelayUnit.PERCENTAGE -> 0.2f
        }
        val delayDuration =
            getFloat(R.styleable.FwVideoFeedView_fw_ctaButtonDelayDuration, defaultDelayDuration)
        return CtaDelay(delayDuration, delayUnitType)
    }

    fun from(a: TypedArray): CtaOption = CtaOption.Builder()
        .ctaDelay(a.getCtaDelay())
        .build()
}
