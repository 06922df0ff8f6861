/*
 * Default item-click callback that ignores its item and position.
 */
package com.zendevia.videofeed.internal.adapters

internal object NoOpItemIntCallback : (PlayerDeckItem, Int) -> Unit {
    override fun invoke(item: PlayerDeckItem, position: Int) = Unit
}
