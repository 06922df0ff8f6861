package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.feed.FeedRepository

/**
 * Resolves the [FeedRepository] from the holder's scope.
 *
 * @throws IllegalStateException if no value is registered for the key.
 */
internal class FeedRepositoryProvider(holder: PlayerDeckViewHolder, private val parameters: ParametersHolder) : () -> FeedRepository {

    /**
     * The holder itself is the scope component, so lookups always use the holder's current scope.
     */
    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): FeedRepository {
        // An empty qualifier selects the unqualified FeedRepository binding. If none is
        // registered, invoke throws IllegalStateException.
        val key = createKey("", FeedRepository::class.java)
        @Suppress("UNCHECKED_CAST")
        val value = scopeComponent.scope.provideOrNull(key, parameters) as FeedRepository?
        return value ?: error("No value found for type ${FeedRepository::class.java}")
    }
}
