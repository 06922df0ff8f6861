/*
 * Wraps a stream of feed intents so that collecting it collects the source and hands each value to
 * FeedIntentFilter.test first.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.BaseFeedIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FilteredBaseFeedIntentFlow(
    private val source: Flow<BaseFeedIntent>,
    private val view: FwPlayerDeckView
) : Flow<BaseFeedIntent> {
    /**
     * The source is collected through an inner collector, so values reach the handling below
     * rather than the downstream collector directly.
     */
    override suspend fun collect(collector: FlowCollector<BaseFeedIntent>) = source
        .collect(object : FlowCollector<BaseFeedIntent> {
            override suspend fun emit(value: BaseFeedIntent) {
                FeedIntentFilter.test(value)
                // Every emitted value ends in a NullPointerException after the check.
                throw NullPointerException()
            }
        })
}
