/*
 * Handles a click on a video's sponsor link. It builds video analytics info from the scope's feed
 * resource info and embed instance id, wraps that info with the link's url, title and platform
 * into a SocialLinkInfo, and offers it to the social component's link listener. The url is opened
 * in the activity that hosts the link container only when no listener is set or the listener
 * returns false.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.feed.Video
import com.zendevia.common.getActivity
import com.zendevia.common.openUrl
import com.zendevia.common.video.ExternalMediaSource
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.player.common.social.SocialLinkInfo
import com.zendevia.player.common.social.SocialPlatform
import com.zendevia.player.common.social.toSocialPlatform
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding

internal class SponsorLinkClickListener constructor(
    private val owner: PlayerDeckViewHolder,
    private val video: Video,
    private val url: String,
    private val title: String,
    private val source: ExternalMediaSource?,
    private val binding: FwVideoFeedPlayerDeckItemBinding,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val feedResourceInfoProvider: FeedResourceInfoProvider =
            owner.diScopeProvider.invoke()
                .provide(createKey("", FeedResourceInfoProvider::class.java), ParametersHolder())
        val videoInfo = video.toVideoInfo(
            owner.diScopeProvider.invoke()
                .provide(createKey("embedInstanceId", String::class.java), ParametersHolder()),
            feedResourceInfoProvider.feedType,
            feedResourceInfoProvider.channelId,
            feedResourceInfoProvider.playlistId
        )
        // A null source maps to SocialPlatform.UNKNOWN, so links without a known platform are
        // still reported.
        val socialLinkInfo = SocialLinkInfo(
            video.id,
            url,
            title,
            source?.toSocialPlatform() ?: SocialPlatform.UNKNOWN,
            videoInfo
        )
        val consumed = owner.socialComponent.value.videoSocialLinkClickListener
            ?.onVideoSocialLinkClick(socialLinkInfo)
            ?: false

        if (!consumed) {
            // If no activity can be found for the container, the url is not opened.
            binding.titleBar.sponsorLinkContainer.getActivity()?.openUrl(url)
        }
    }
}
