/*
 * Default accessibility-focus callback that ignores its view and position.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal object NoOpViewIntCallback : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) = Unit
}
