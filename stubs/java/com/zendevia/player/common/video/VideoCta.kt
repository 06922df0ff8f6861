// Stand-in for the outside SDK's com.zendevia.player.common.video call-to-action click: what a host
// is told of a tap on a video's call to action, and the notifier that asks the host's listener
// whether it takes the tap.
package com.zendevia.player.common.video

import com.zendevia.analyticsevents.VideoInfo

data class VideoCtaInfo(
    val videoId: String,
    val buttonText: String,
    val actionUrl: String,
    val ctaType: String,
    val videoInfo: VideoInfo,
)

/** Returns true when the host handled the tap itself. */
fun interface VideoCtaClickListener {
    fun onVideoCtaClick(info: VideoCtaInfo): Boolean
}

class VideoCtaClickNotifier {
    /** True when the host's listener took the tap; false when there is no listener. */
    fun onVideoCtaClick(info: VideoCtaInfo): Boolean = listener?.onVideoCtaClick(info) ?: false

    companion object {
        /** The host's listener, set by the host app. */
        var listener: VideoCtaClickListener? = null
    }
}
