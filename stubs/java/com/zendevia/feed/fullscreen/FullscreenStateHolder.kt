// Stand-in for the outside SDK's com.zendevia.feed.fullscreen.FullscreenStateHolder: whether an
// embed's fullscreen player is open. The player stand-in opens and closes it.
package com.zendevia.feed.fullscreen

class FullscreenStateHolder {
    fun isFullscreen(embedInstanceId: String): Boolean = embedInstanceId in openEmbedInstanceIds

    internal companion object {
        val openEmbedInstanceIds = HashSet<String>()
    }
}
