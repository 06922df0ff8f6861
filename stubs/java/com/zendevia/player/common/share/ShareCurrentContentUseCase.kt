// Stand-in for the outside SDK's com.zendevia.player.common.share.ShareCurrentContentUseCase: shares
// a feed element through the system's share sheet; it records what it was asked to share.
package com.zendevia.player.common.share

import com.zendevia.common.feed.FeedElement

class ShareCurrentContentUseCase {
    private val shared = mutableListOf<FeedElement>()

    /** The elements shared so far, oldest first. */
    val sharedElements: List<FeedElement> get() = shared.toList()

    suspend operator fun invoke(feedElement: FeedElement) {
        shared += feedElement
    }
}
