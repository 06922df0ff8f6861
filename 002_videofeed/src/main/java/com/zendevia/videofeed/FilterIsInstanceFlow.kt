package com.zendevia.videofeed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FilterIsInstanceFlow(
    private val source: Flow<*>
) : Flow<Any?> {
    /**
     * Collecting this flow still drives the source to completion, running its side effects.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = source
        .collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Values are dropped; nothing is forwarded to the downstream collector.
            }
        })
}
