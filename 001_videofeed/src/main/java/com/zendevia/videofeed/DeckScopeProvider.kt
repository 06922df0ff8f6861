/*
 * Returns the deck view's scope as read at each call, never cached here.
 */
package com.zendevia.videofeed

import com.zendevia.di.scope.DiScope

internal class DeckScopeProvider(private val deckView: FwPlayerDeckView) : (() -> DiScope) {
    override fun invoke(): DiScope = deckView.scope
}
