/*
 * Forwards each invocation to the deck view's load-more handler, returning nothing.
 */
package com.zendevia.videofeed

private class LoadMoreTriggerCallback(private val view: FwPlayerDeckView) : () -> Unit {
    override fun invoke() = view.onLoadMoreTriggered()
}
