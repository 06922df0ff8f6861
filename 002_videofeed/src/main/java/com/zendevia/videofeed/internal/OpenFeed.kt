/*
 * Immutable intent value that bundles a feed element with its index, id, variant and optional
 * poster id.
 */
package com.zendevia.videofeed.internal

import com.zendevia.common.feed.FeedElement

internal data class OpenFeed(
    val id: String,
    val variant: String,
    val videoPosterId: String?,
    val index: Int,
    val feed: FeedElement
) : FeedIntent
