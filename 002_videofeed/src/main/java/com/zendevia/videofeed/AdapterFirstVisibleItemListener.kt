/*
 * Forwards each change of the adapter's first visible position to the deck view.
 */
package com.zendevia.videofeed

internal class AdapterFirstVisibleItemListener(
    private val view: FwPlayerDeckView
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        view.onAdapterFirstVisibleItemChanged(position)
    }
}
