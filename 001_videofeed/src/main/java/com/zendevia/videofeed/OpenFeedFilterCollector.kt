/*
 * Forwards only OpenFeed values downstream, so an untyped stream yields one type.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.OpenFeed
import kotlinx.coroutines.flow.FlowCollector

private class OpenFeedFilterCollector(val downstream: FlowCollector<OpenFeed>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and other values are skipped.
        if (value is OpenFeed) {
            downstream.emit(value)
        }
    }
}
