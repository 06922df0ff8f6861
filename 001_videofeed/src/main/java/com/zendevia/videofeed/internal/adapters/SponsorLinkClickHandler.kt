/*
 * Handles a sponsor-link click. It resolves the feed resource info and embed instance id from the
 * holder's DI scope and builds analytics video info from them. It then wraps the link in
 * SocialLinkInfo and offers it to the shared social click handler. The handler opens the URL
 * itself only when the social handler does not take the click.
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
import com.zendevia.player.common.social.SocialSingletons
import com.zendevia.player.common.social.toSocialPlatform
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding

internal class SponsorLinkClickHandler(
    private val holder: PlayerDeckViewHolder,
    private val video: Video,
    private val linkUrl: String?,
    private val linkTitle: String?,
    private val mediaSource: ExternalMediaSource?,
    private val binding: FwVideoFeedPlayerDeckItemBinding
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Dependencies are looked up through the holder's scope provider on every click rather
        // than kept. The casts throw if the scope returns another type.
        val feedResourceInfoProvider = holder.diScopeProvider.invoke()
            .provide(createKey("", FeedResourceInfoProvider::class.java), ParametersHolder()) as FeedResourceInfoProvider
        val videoInfo = video.toVideoInfo(
            holder.diScopeProvider.invoke()
                .provide(createKey("embedInstanceId", String::class.java), ParametersHolder()) as String,
            feedResourceInfoProvider.feedType,
            feedResourceInfoProvider.channelId,
            feedResourceInfoProvider.playlistId
        )
        val socialLinkInfo = SocialLinkInfo(
            linkId = video.id,
            linkUrl = linkUrl,
            title = linkTitle,
            platform = mediaSource?.toSocialPlatform() ?: SocialPlatform.UNKNOWN,
            videoInfo = videoInfo
        )

        // A false result means the click was not handled, so the URL is opened from the activity
        // hosting the sponsor container. If no activity is found, nothing happens.
        if (SocialSingletons.clickHandler.onSocialLinkClick(socialLinkInfo).not()) {
            binding.titleBar.sponsorLinkContainer.getActivity()?.openUrl(linkUrl)
        }
    }
}
