/*
 * Forwards only OpenFeed values to the wrapped collector and silently drops every other emitted
 * value.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.OpenFeed
import kotlinx.coroutines.flow.FlowCollector

private class OpenFeedCollector<T>(private val collector: FlowCollector<OpenFeed>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is OpenFeed) {
            collector.emit(value)
        }
    }
}
