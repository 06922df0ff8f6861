// Stand-in for the outside SDK's com.zendevia.common.player.LivestreamCountDownOption: the
// countdown shown before a scheduled livestream.
package com.zendevia.common.player

enum class LivestreamCountDownTheme { LIGHT, DARK }

class LivestreamCountDownOption internal constructor(
    val isHidden: Boolean?,
    val theme: LivestreamCountDownTheme?,
) {
    class Builder {
        private var isHidden: Boolean? = null
        private var theme: LivestreamCountDownTheme? = null

        fun isHidden(value: Boolean?) = apply { isHidden = value }
        fun theme(value: LivestreamCountDownTheme?) = apply { theme = value }

        fun build() = LivestreamCountDownOption(isHidden, theme)
    }
}
