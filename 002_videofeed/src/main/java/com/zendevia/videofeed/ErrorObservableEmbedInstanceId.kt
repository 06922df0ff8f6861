/*
 * Supplies the deck view's current embed instance id on every call.
 */
package com.zendevia.videofeed

private class ErrorObservableEmbedInstanceId(private val view: FwPlayerDeckView) : () -> String? {
    override fun invoke(): String? = view.embedInstanceId
}
