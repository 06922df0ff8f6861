/*
 * A FeedUiState holding an id, a variant, an optional poster id, an index and an element.
 */
package com.zendevia.videofeed.internal

import com.zendevia.common.feed.FeedElement

data class OpenFeed(val id: String, val variant: String, val videoPosterId: String?, val index: Int, val feedElement: FeedElement) : FeedUiState
