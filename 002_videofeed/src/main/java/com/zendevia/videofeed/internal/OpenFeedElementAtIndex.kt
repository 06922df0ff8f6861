/*
 * Feed effect pairing a feed element with its index and identifiers; the poster id is nullable.
 */
package com.zendevia.videofeed.internal

import com.zendevia.common.feed.FeedElement

internal data class OpenFeedElementAtIndex(
    val id: String,
    val variant: String,
    val videoPosterId: String?,
    val index: Int,
    val feedElement: FeedElement
) : FeedEffect
