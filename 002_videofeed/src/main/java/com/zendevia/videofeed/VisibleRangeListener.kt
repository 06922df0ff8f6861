/*
 * Forwards each change of the visible start and end positions to the deck view.
 */
package com.zendevia.videofeed

internal class VisibleRangeListener(private val view: FwPlayerDeckView) : (start: Int, end: Int) -> Unit {

    override fun invoke(start: Int, end: Int) {
        view.onVisibleRangeChanged(start, end)
    }
}
