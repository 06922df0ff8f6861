// Stand-in for the outside SDK's com.zendevia.player.common.social: a video's social link, the
// host's handler that may take it, and the platform icons.
package com.zendevia.player.common.social

import com.zendevia.analyticsevents.VideoInfo
import com.zendevia.common.video.ExternalMediaSource
import com.zendevia.player.common.R

enum class SocialPlatform { TIKTOK, INSTAGRAM, YOUTUBE, UNKNOWN }

data class SocialLinkInfo(
    val linkId: String,
    val linkUrl: String?,
    val title: String?,
    val platform: SocialPlatform,
    val videoInfo: VideoInfo,
)

/** Returns true when the host handled the link itself. */
fun interface SocialLinkClickHandler {
    fun onSocialLinkClick(info: SocialLinkInfo): Boolean
}

object SocialSingletons {
    /** The host's handler; by default nothing is handled, so the link opens. */
    var clickHandler = SocialLinkClickHandler { false }
}

fun ExternalMediaSource.toSocialPlatform(): SocialPlatform = when (this) {
    ExternalMediaSource.TIKTOK -> SocialPlatform.TIKTOK
    ExternalMediaSource.INSTAGRAM -> SocialPlatform.INSTAGRAM
    ExternalMediaSource.YOUTUBE -> SocialPlatform.YOUTUBE
    ExternalMediaSource.UNKNOWN -> SocialPlatform.UNKNOWN
}

fun ExternalMediaSource?.toSocialIconRes(): Int? = when (this) {
    ExternalMediaSource.TIKTOK -> R.drawable.fw_player_common__ic_tiktok
    ExternalMediaSource.INSTAGRAM -> R.drawable.fw_player_common__ic_instagram
    ExternalMediaSource.YOUTUBE -> R.drawable.fw_player_common__ic_youtube
    else -> null
}
