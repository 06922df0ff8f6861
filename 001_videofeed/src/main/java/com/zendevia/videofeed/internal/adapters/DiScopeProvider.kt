/*
 * Supplies the adapter's DI scope, read from the adapter on each call.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.scope.DiScope

internal class DiScopeProvider(private val adapter: PlayerDeckAdapter) : () -> DiScope {
    override fun invoke(): DiScope = adapter.scope
}
