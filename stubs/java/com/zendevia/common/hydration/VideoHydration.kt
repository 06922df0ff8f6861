// Stand-in for the outside SDK's com.zendevia.common.hydration.VideoHydration: brings a video up
// to date with what the host gave for it, by video id; a video the host gave nothing for hydrates
// to itself.
package com.zendevia.common.hydration

import com.zendevia.common.feed.Video

class VideoHydration(private val hydratedVideos: Map<String, Video> = emptyMap()) {
    /** Whether the host gave anything to hydrate videos with. */
    val isEnabled: Boolean get() = hydratedVideos.isNotEmpty()

    suspend fun hydrate(video: Video): Video = hydratedVideos[video.id] ?: video
}
