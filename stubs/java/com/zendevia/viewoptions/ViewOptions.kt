// Stand-in for the outside SDK's com.zendevia.viewoptions.ViewOptions: all options of a feed or
// deck view, one group each. A group left out of the builder is an empty one.
package com.zendevia.viewoptions

import com.zendevia.common.ad.AdBadgeOption
import com.zendevia.common.ad.AdOption

class ViewOptions internal constructor(
    val layoutOption: LayoutOption,
    val titleOption: TitleOption,
    val playerOption: PlayerOption,
    val ctaOption: CtaOption,
    val chatOption: ChatOption,
    val adOption: AdOption,
    val adBadgeOption: AdBadgeOption,
    val baseOption: BaseOption,
    val playerDeckOption: PlayerDeckOption,
) {
    val playerDeckProductOption = PlayerDeckProductOption()

    class Builder {
        private var layoutOption = LayoutOption.Builder().build()
        private var titleOption = TitleOption.Builder().build()
        private var playerOption = PlayerOption.Builder().build()
        private var ctaOption = CtaOption.Builder().build()
        private var chatOption = ChatOption.Builder().build()
        private var adOption = AdOption.Builder().build()
        private var adBadgeOption = AdBadgeOption.Builder().build()
        private var baseOption = BaseOption.Builder().build()
        private var playerDeckOption = PlayerDeckOption.Builder().build()

        fun layoutOption(value: LayoutOption) = apply { layoutOption = value }
        fun titleOption(value: TitleOption) = apply { titleOption = value }
        fun playerOption(value: PlayerOption) = apply { playerOption = value }
        fun ctaOption(value: CtaOption) = apply { ctaOption = value }
        fun chatOption(value: ChatOption) = apply { chatOption = value }
        fun adOption(value: AdOption) = apply { adOption = value }
        fun adBadgeOption(value: AdBadgeOption) = apply { adBadgeOption = value }
        fun baseOption(value: BaseOption) = apply { baseOption = value }
        fun playerDeckOption(value: PlayerDeckOption) = apply { playerDeckOption = value }

        fun build() = ViewOptions(
            layoutOption,
            titleOption,
            playerOption,
            ctaOption,
            chatOption,
            adOption,
            adBadgeOption,
            baseOption,
            playerDeckOption,
        )
    }
}
