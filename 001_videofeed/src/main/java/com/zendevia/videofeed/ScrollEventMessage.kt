/*
 * Supplies a fixed scroll-event message string, built only when invoked.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.BaseFeedState

private class ScrollEventMessage(state: BaseFeedState) : (() -> String) {
    override fun invoke() = "received scroll event: null"
}
