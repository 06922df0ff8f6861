/*
 * A view callback that ignores both its view and its integer.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal val NoOpViewIndexCallback: (View, Int) -> Unit = { _, _ -> }
