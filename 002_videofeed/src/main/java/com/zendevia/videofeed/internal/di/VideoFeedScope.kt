/*
 * Configures a DiScope for one video feed by adding a fixed list of modules. The list holds the
 * feed-specific VideoFeedModule, built from the constructor's instance id, options and activity.
 * The other entries are shared scoped modules for image loading, player orchestration, ads, error
 * reporting, tracking, the feed service and further features. Some types that VideoFeedModule's
 * factories look up, such as PlayerOrchestrator or FeedRepository, are not bound by
 * VideoFeedModule itself.
 */
package com.zendevia.videofeed.internal.di

import android.app.Activity
import com.zendevia.common.playerCoreScopedModule
import com.zendevia.di.scope.DiScope
import com.zendevia.imageloading.firework.imageLoaderModule
import com.zendevia.player.common.tracking.di.autoPlayVastCommanderModule
import com.zendevia.player.pager.feedViewDataScopedModule
import com.zendevia.player.pager.playerOrchestratorScopedModule
import com.zendevia.player.pager.optionmenu.shareFeatureScopedModule
import com.zendevia.viewoptions.ViewOptions
import com.zendevia.viewoptions.viewOptionsScopedModule
import com.zendevia.ads.adsServiceScopedModule
import com.zendevia.error.errorReportingServiceScopedModule
import com.zendevia.datatracking.dataTrackingServiceScopedModule
import com.zendevia.player.common.storyblock.storyBlockFeatureScopedModule
import com.zendevia.channelconn.lightChannelConnectorScopedModule
import com.zendevia.feed.feedServiceScopedModule
import com.zendevia.cta.ctaFeatureModule
import com.zendevia.analyticsevents.hostAppAnalyticsServiceModule

internal class VideoFeedScope(
    private val embedInstanceId: String,
    private val options: ViewOptions,
    private val activity: Activity
) : (DiScope) -> Unit {

    override fun invoke(diScope: DiScope) {
        diScope.run {
            module(imageLoaderModule)
            // Only this module receives per-instance values; every other module in the list is
            // passed as is, without arguments.
            module(VideoFeedModule(embedInstanceId, options, activity))
            module(feedViewDataScopedModule)
            module(viewOptionsScopedModule)
            module(playerOrchestratorScopedModule)
            module(playerCoreScopedModule)
            module(adsServiceScopedModule)
            module(errorReportingServiceScopedModule)
            module(dataTrackingServiceScopedModule)
            module(storyBlockFeatureScopedModule)
            module(lightChannelConnectorScopedModule)
            module(feedServiceScopedModule)
            module(autoPlayVastCommanderModule)
            module(ctaFeatureModule)
            module(hostAppAnalyticsServiceModule)
            module(shareFeatureScopedModule)
        }
    }
}
