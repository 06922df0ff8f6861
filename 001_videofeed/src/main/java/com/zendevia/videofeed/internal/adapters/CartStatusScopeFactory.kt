/*
 * Builds a new StatusCollectionScope on each call. It pairs the holder's main coroutine scope with
 * a status lookup backed by this binding's shopping overlay.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding

internal class CartStatusScopeFactory(
    private val owner: PlayerDeckViewHolder,
    private val binding: FwVideoFeedPlayerDeckItemBinding,
) : () -> StatusCollectionScope {
    override fun invoke(): StatusCollectionScope {
        val status = AddToCartStatusLambda(binding)
        return StatusCollectionScope(owner.mainScope, status)
    }
}
