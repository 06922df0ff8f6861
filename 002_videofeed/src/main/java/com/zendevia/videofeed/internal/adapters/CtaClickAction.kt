/*
 * Handles a tap on a video's call-to-action button. It sends a tracking event, builds video and
 * CTA info from the holder's DI scope, and offers the click to a `VideoCtaClickNotifier`. It then
 * reports an analytics event and opens the CTA URL itself only when the notifier did not handle
 * the click and the SDK flag allows it. Every dependency is resolved through
 * `viewHolder.diScopeProvider()` when the click happens, not when the action is built.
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
import com.zendevia.cta.video.VideoCtaClickNotifier
import com.zendevia.cta.video.VideoCtaInfo
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.datatracking.analytics.GeneralTrackingEvent
import com.zendevia.di.common.provide
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding

internal class CtaClickAction(
	private val viewHolder: PlayerDeckViewHolder,
	private val video: Video,
	private val callToAction: CallToAction,
	private val binding: FwVideoFeedPlayerDeckItemBinding
) : (View) -> Unit {

	override fun invoke(view: View) {
		viewHolder.autoPlayTrackingCommander?.onGeneralEvent(GeneralTrackingEvent.CtaClicked)

		val feedResourceInfoProvider = viewHolder.diScopeProvider().provide<FeedResourceInfoProvider>()
		val videoInfo = video.toVideoInfo(
			viewHolder.diScopeProvider().provide<String>("embedInstanceId"),
			feedResourceInfoProvider.feedType,
			feedResourceInfoProvider.channelId,
			feedResourceInfoProvider.playlistId
		)
		val videoCtaInfo = VideoCtaInfo(
			video.id,
			callToAction.typeTranslation,
			callToAction.actionUrl,
			callToAction.type,
			videoInfo
		)
		// The Boolean returned here decides only whether the SDK falls back to opening the URL;
		// the analytics event below is reported either way.
		val isClickCallbackHandled = viewHolder.diScopeProvider().provide<VideoCtaClickNotifier>().onVideoCtaClick(videoCtaInfo)

		val analyticsInfoProvider = viewHolder.diScopeProvider().provide<FeedResourceInfoProvider>()
		val event = CtaButtonClickAnalyticsEvent(
			callToAction.typeTranslation,
			callToAction.actionUrl,
			video.toVideoInfo(
				viewHolder.diScopeProvider().provide<String>("embedInstanceId"),
				analyticsInfoProvider.feedType,
				analyticsInfoProvider.channelId,
				analyticsInfoProvider.playlistId
			)
		)
		viewHolder.diScopeProvider().provide<HostAppAnalyticsReporter>().report(event)

		if (!isClickCallbackHandled) {
			// The URL opens only when the notifier returned false and this qualified flag is true;
			// if `getActivity()` yields null, nothing opens.
			val shouldSdkHandleClick = viewHolder.diScopeProvider().provide<Boolean>("SDK_HANDLE_CTA_BUTTON_CLICK_QUALIFIER")
			if (shouldSdkHandleClick) {
				binding.ctaButton.getActivity()?.openUrl(callToAction.actionUrl)
			}
		}
		// The engagement pixel fires on every click, after whichever handling path was taken.
		viewHolder.autoPlayTrackingCommander?.handlePixelEngaged()
	}
}
