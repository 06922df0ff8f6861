/*
 * Lazily supplies the message text logged when a scroll event is received.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.BaseFeedIntent

@Suppress("UNUSED_PARAMETER")
private class ScrollEventMessage(item: BaseFeedIntent) : () -> String {
    override fun invoke(): String = "received scroll event: null"
}
