// Stand-in for the outside SDK's com.zendevia.common.cta CtaDelay and CtaDelayUnit: when the
// call-to-action button shows, in seconds or as a fraction of the video.
package com.zendevia.common.cta

enum class CtaDelayUnit { SECONDS, PERCENTAGE }

data class CtaDelay(val duration: Float, val unit: CtaDelayUnit)
