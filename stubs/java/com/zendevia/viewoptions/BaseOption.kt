// Stand-in for the outside SDK's com.zendevia.viewoptions.BaseOption: which feed, how many items
// at most, the progress bar colour and the starting sound.
package com.zendevia.viewoptions

import com.zendevia.common.feed.FeedResource

class BaseOption internal constructor(
    val maxItemCount: Int?,
    val feedResource: FeedResource?,
    val progressBarColor: Int?,
    val muteOnLaunch: Boolean?,
) {
    class Builder {
        private var maxItemCount: Int? = null
        private var feedResource: FeedResource? = null
        private var progressBarColor: Int? = null
        private var muteOnLaunch: Boolean? = null

        fun maxItemCount(value: Int?) = apply { maxItemCount = value }
        fun feedResource(value: FeedResource?) = apply { feedResource = value }
        fun progressBarColor(value: Int?) = apply { progressBarColor = value }
        fun muteOnLaunch(value: Boolean?) = apply { muteOnLaunch = value }

        fun build() = BaseOption(maxItemCount, feedResource, progressBarColor, muteOnLaunch)
    }
}
