/*
 * Derives the tracking Presentation from the feed layout in the module's ViewOptions, which is
 * looked up each time invoke runs.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.common.feed.FeedLayout
import com.zendevia.datatracking.Presentation
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.module.DiModule
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.ViewOptions

internal class PresentationResolver(private val module: DiModule) :
    (ParametersHolder) -> Presentation {
    override fun invoke(holder: ParametersHolder): Presentation {
        val viewOptions = module.provide<ViewOptions>(
            createKey("", ViewOptions::class.java),
            ParametersHolder()
        )
        // A null layout falls back to LayoutOption.DEFAULT_FEED_LAYOUT, and that default then goes
        // through the same mapping as an explicit layout.
        val feedLayout = viewOptions.layoutOption.feedLayout
            ?: LayoutOption.DEFAULT_FEED_LAYOUT
        // This when has no else branch, so adding a FeedLayout value stops compilation until the
        // new value is mapped here.
        return when (feedLayout) {
            // Horizontal and vertical lists are both reported as carousel.
            FeedLayout.HORIZONTAL -> Presentation.CAROUSEL
            FeedLayout.VERTICAL -> Presentation.CAROUSEL
            FeedLayout.GRID -> Presentation.GRID
        }
    }
}
