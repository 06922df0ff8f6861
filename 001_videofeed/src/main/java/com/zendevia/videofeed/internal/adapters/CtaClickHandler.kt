/*
 * Handles a tap on a video's call-to-action button. It records the click for tracking, passes the
 * click to a notifier, reports an analytics event, and opens the action URL itself only when the
 * notifier did not take the click and a DI flag allows it. Every collaborator is fetched from the
 * view holder's DI scope at click time. Each `as` cast throws if the scope returns a value of
 * another type.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.analyticsevents.HostAppAnalyticsReporter
import com.zendevia.analyticsevents.cta.CtaButtonClickAnalyticsEvent
import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.cta.CallToAction
import com.zendevia.common.feed.Video
import com.zendevia.common.getActivity
import com.zendevia.common.openUrl
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.datatracking.analytics.GeneralTrackingEvent
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.player.common.video.VideoCtaClickNotifier
import com.zendevia.player.common.video.VideoCtaInfo
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding

internal class CtaClickHandler(
    private val host: PlayerDeckViewHolder,
    private val video: Video,
    private val action: CallToAction,
    private val binding: FwVideoFeedPlayerDeckItemBinding
) : (View) -> Unit {
    override fun invoke(v: View) {
        host.autoPlayTrackingCommander?.onGeneralEvent(GeneralTrackingEvent.CtaClicked)
        // Feed type, channel id and playlist id come from this provider and go into the video
        // info.
        val resourceInfoProvider = host.diScopeProvider()
            .provide(createKey("", FeedResourceInfoProvider::class.java), ParametersHolder()) as FeedResourceInfoProvider
        val videoInfo = video.toVideoInfo(
            embedInstanceId = host.diScopeProvider()
                .provide(createKey("embedInstanceId", String::class.java), ParametersHolder()) as String,
            feedType = resourceInfoProvider.feedType,
            channelId = resourceInfoProvider.channelId,
            playlistId = resourceInfoProvider.playlistId
        )
        val ctaInfo = VideoCtaInfo(
            videoId = video.id,
            buttonText = action.typeTranslation,
            actionUrl = action.actionUrl,
            ctaType = action.type,
            videoInfo = videoInfo
        )
        // The notifier's boolean result controls the URL step below: when it returns true, this
        // handler opens nothing.
        val isDelegated = (host.diScopeProvider()
            .provide(createKey("", VideoCtaClickNotifier::class.java), ParametersHolder()) as VideoCtaClickNotifier)
            .onVideoCtaClick(ctaInfo)
        val eventResourceInfoProvider = host.diScopeProvider()
            .provide(createKey("", FeedResourceInfoProvider::class.java), ParametersHolder()) as FeedResourceInfoProvider
        // The analytics event is reported whether or not the notifier took the click.
        val event = CtaButtonClickAnalyticsEvent(
            buttonText = action.typeTranslation,
            actionUrl = action.actionUrl,
            videoInfo = video.toVideoInfo(
                embedInstanceId = host.diScopeProvider()
                    .provide(createKey("embedInstanceId", String::class.java), ParametersHolder()) as String,
                feedType = eventResourceInfoProvider.feedType,
                channelId = eventResourceInfoProvider.channelId,
                playlistId = eventResourceInfoProvider.playlistId
            )
        )
        (host.diScopeProvider()
            .provide(createKey("", HostAppAnalyticsReporter::class.java), ParametersHolder()) as HostAppAnalyticsReporter)
            .report(event)
        if (!isDelegated) {
            // javaObjectType gives the boxed java.lang.Boolean class, so the key names the boxed
            // type rather than the primitive one.
            val isCtaButtonClickEnabled = host.diScopeProvider()
                .provide(
                    createKey("SDK_HANDLE_CTA_BUTTON_CLICK_QUALIFIER", Boolean::class.javaObjectType),
                    ParametersHolder()
                ) as Boolean
            if (isCtaButtonClickEnabled) {
                // If no activity can be reached from the button, no URL is opened.
                binding.ctaButton.getActivity()?.openUrl(action.actionUrl)
            }
        }
        // Runs last, after any delegation or URL opening. Both tracking calls are skipped when
        // autoPlayTrackingCommander is null.
        host.autoPlayTrackingCommander?.handlePixelEngaged()
    }
}
