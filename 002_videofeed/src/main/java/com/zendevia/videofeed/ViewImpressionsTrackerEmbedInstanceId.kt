/*
 * Reads the deck view's embed instance id, possibly null, on every call.
 */
package com.zendevia.videofeed

internal class ViewImpressionsTrackerEmbedInstanceId(
    private val view: FwPlayerDeckView
) : () -> String? {
    override fun invoke(): String? = view.embedInstanceId
}
