package com.zendevia.videofeed.internal.adapters

import com.zendevia.player.common.share.ShareCurrentContentUseCase

/**
 * Shares the feed element of [feedItem] through the holder's [ShareCurrentContentUseCase].
 */
internal suspend fun PlayerDeckViewHolder.shareCurrentContent(feedItem: PlayerDeckItem) {
    // Shares the element carried by the item passed in.
    shareCurrentContentUseCase.invoke(feedItem.feedElement)
}
