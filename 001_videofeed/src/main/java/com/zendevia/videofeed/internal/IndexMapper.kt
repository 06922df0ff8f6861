/*
 * Forwards each Number downstream as an Int, so a Double such as 2.7 becomes 2.
 */
package com.zendevia.videofeed.internal

import kotlinx.coroutines.flow.FlowCollector

class IndexMapper(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        downstream.emit(value.toInt())
    }
}
