// Stand-in for the outside SDK's com.zendevia.viewoptions.PlayerDeckOption: the deck item's
// controls and subtitle colours.
package com.zendevia.viewoptions

import com.zendevia.common.social.SocialLinkStyle

class PlayerDeckOption internal constructor(
    val showFullScreenIcon: Boolean?,
    val showShareButton: Boolean?,
    val showAddToCart: Boolean?,
    val showSubtitle: Boolean?,
    val subtitleBackgroundColor: Int?,
    val subtitleTextColor: Int?,
    val socialLinkStyle: SocialLinkStyle?,
) {
    class Builder {
        private var showFullScreenIcon: Boolean? = null
        private var showShareButton: Boolean? = null
        private var showAddToCart: Boolean? = null
        private var showSubtitle: Boolean? = null
        private var subtitleBackgroundColor: Int? = null
        private var subtitleTextColor: Int? = null
        private var socialLinkStyle: SocialLinkStyle? = null

        fun showFullScreenIcon(value: Boolean?) = apply { showFullScreenIcon = value }
        fun showShareButton(value: Boolean?) = apply { showShareButton = value }
        fun showAddToCart(value: Boolean?) = apply { showAddToCart = value }
        fun showSubtitle(value: Boolean?) = apply { showSubtitle = value }
        fun subtitleBackgroundColor(value: Int?) = apply { subtitleBackgroundColor = value }
        fun subtitleTextColor(value: Int?) = apply { subtitleTextColor = value }
        fun socialLinkStyle(value: SocialLinkStyle?) = apply { socialLinkStyle = value }

        fun build() = PlayerDeckOption(
            showFullScreenIcon,
            showShareButton,
            showAddToCart,
            showSubtitle,
            subtitleBackgroundColor,
            subtitleTextColor,
            socialLinkStyle,
        )
    }
}
