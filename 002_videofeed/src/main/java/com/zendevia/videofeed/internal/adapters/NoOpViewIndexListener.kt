/*
 * Default accessibility-focus listener that ignores the view and its position.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal object NoOpViewIndexListener : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) = Unit
}
