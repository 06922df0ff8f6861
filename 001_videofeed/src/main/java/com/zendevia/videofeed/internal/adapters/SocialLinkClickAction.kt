/*
 * Click listener for a video's social link. It builds analytics video info and a SocialLinkInfo,
 * then offers them to the shared social click handler. It opens the URL itself only when that
 * handler returns false.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.Video
import com.zendevia.common.video.ExternalMediaSource
import com.zendevia.common.getActivity
import com.zendevia.common.openUrl
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.player.common.social.SocialLinkInfo
import com.zendevia.player.common.social.SocialPlatform
import com.zendevia.player.common.social.SocialSingletons
import com.zendevia.player.common.social.toSocialPlatform

internal class SocialLinkClickAction(
    video: Video,
    private val owner: FeedItemViewHolder,
    private val url: String,
    private val title: String?,
    private val mediaSource: ExternalMediaSource?,
) : (View) -> Unit {
    private val feedElement: FeedElement = video

    override fun invoke(view: View) {
        val feedResourceInfoProvider = FeedResourceInfoProvider(feedElement.feedResource)
        // The embed instance id comes from the holder's DI scope and is cast to String. Feed type,
        // channel id and playlist id come from the element's feed resource.
        val videoInfo = feedElement.toVideoInfo(
            owner.diScopeProvider().provide(createKey("embedInstanceId", String::class.java), ParametersHolder()) as String,
            feedResourceInfoProvider.feedType,
            feedResourceInfoProvider.channelId,
            feedResourceInfoProvider.playlistId,
        )
        // A null media source maps to SocialPlatform.UNKNOWN.
        val socialLinkInfo = SocialLinkInfo(
            feedElement.id,
            url,
            title,
            mediaSource?.toSocialPlatform() ?: SocialPlatform.UNKNOWN,
            videoInfo,
        )
        // Let the registered click handler take the link first; otherwise open the URL
        // from the social container's host Activity.
        val handled = SocialSingletons.clickHandler.onSocialLinkClick(socialLinkInfo)
        if (!handled) {
            // If no Activity is found from the social container, the click does nothing further.
            owner.socialContainer.getActivity()?.openUrl(url)
        }
    }
}
