// Stand-in for the outside SDK's com.zendevia.uikit playables: what a player is asked to play.
package com.zendevia.uikit

import com.zendevia.common.feed.FeedElement

data class Playable(val id: String, val feedElement: FeedElement, val isAutoPlay: Boolean = false)

fun FeedElement.toPlayable(): Playable = Playable(id, this)
