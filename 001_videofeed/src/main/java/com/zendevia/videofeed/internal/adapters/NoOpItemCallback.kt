/*
 * An item callback that ignores both its deck item and its integer.
 */
package com.zendevia.videofeed.internal.adapters

internal val NoOpItemCallback: (PlayerDeckItem, Int) -> Unit = { _, _ -> }
