// Stand-in for the outside SDK's com.zendevia.viewoptions.CtaOption: the call-to-action button.
// Only the delay is read; the other fields are passed on.
package com.zendevia.viewoptions

import com.zendevia.common.cta.CtaDelay

class CtaOption internal constructor(
    val ctaDelay: CtaDelay?,
    val ctaHighlightDelay: Any?,
    val ctaStyle: Any?,
    val ctaMode: Any?,
) {
    class Builder {
        private var ctaDelay: CtaDelay? = null
        private var ctaHighlightDelay: Any? = null
        private var ctaStyle: Any? = null
        private var ctaMode: Any? = null

        fun ctaDelay(value: CtaDelay?) = apply { ctaDelay = value }
        fun ctaHighlightDelay(value: Any?) = apply { ctaHighlightDelay = value }
        fun ctaStyle(value: Any?) = apply { ctaStyle = value }
        fun ctaMode(value: Any?) = apply { ctaMode = value }

        fun build() = CtaOption(ctaDelay, ctaHighlightDelay, ctaStyle, ctaMode)
    }
}
