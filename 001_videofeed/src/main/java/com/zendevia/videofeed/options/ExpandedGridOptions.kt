/*
 * Reports whether the options describe a grid feed capped at a maximum item count.
 */
package com.zendevia.videofeed.options

import com.zendevia.common.feed.FeedLayout
import com.zendevia.viewoptions.ViewOptions

fun ViewOptions.isExpandedGrid(): Boolean {
    return baseOption.maxItemCount != null && layoutOption.feedLayout == FeedLayout.GRID
}
