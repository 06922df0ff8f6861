/*
 * Reads the embed instance id from the view's pipObservable on every call.
 */
package com.zendevia.videofeed

internal class PipEmbedInstanceId(private val view: FwPlayerDeckView) : () -> String? {
    override fun invoke(): String? = view.pipObservable.embedInstanceId
}
