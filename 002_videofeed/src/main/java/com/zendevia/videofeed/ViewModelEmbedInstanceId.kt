/*
 * Returns the deck view's current embed instance id, possibly null, on every call.
 */
package com.zendevia.videofeed

internal class ViewModelEmbedInstanceId(private val view: FwPlayerDeckView) : () -> String? {
    override fun invoke(): String? = view.embedInstanceId
}
