// Stand-in for the outside SDK's com.zendevia.player.common.tracking.AutoPlayVastCommanderFactory:
// makes the ad tracking of an autoplaying element, for ads only, when VAST tracking of autoplay
// is on.
package com.zendevia.player.common.tracking

import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.Video
import com.zendevia.common.video.Badge

class AutoPlayVastCommanderFactory(private val isVastAutoPlay: Boolean) {
    fun createAutoPlayCommander(feedElement: FeedElement): AutoPlayTrackingCommander? =
        if (isVastAutoPlay && (feedElement as? Video)?.badge == Badge.AD) AutoPlayTrackingCommander(feedElement) else null
}
