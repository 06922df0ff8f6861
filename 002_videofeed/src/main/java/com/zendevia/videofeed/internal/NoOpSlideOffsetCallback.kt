/*
 * Shared singleton slide-offset handler that ignores every offset; the default callback.
 */
package com.zendevia.videofeed.internal

internal class NoOpSlideOffsetCallback private constructor() : (Float) -> Unit {

    companion object {
        val instance = NoOpSlideOffsetCallback()
    }

    override operator fun invoke(offset: Float) {
        // NoOp
    }
}
