package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.videofeed.internal.util.DeckPlayerManager

/**
 * Looks up DeckPlayerManager in the component scope on every invoke, keyed by qualifier and type,
 * with the given parameters.
 */
internal class DeckPlayerManagerProvider(
    private val component: ScopeComponent,
    private val qualifier: String?,
    private val paramsHolder: ParametersHolder
) : () -> DeckPlayerManager {

    /**
     * Every call passes the same paramsHolder, so all lookups see the same parameters.
     */
    public override fun invoke(): DeckPlayerManager {
        // The key is rebuilt on every call, and a null qualifier is passed to createKey as it is.
        val key = createKey(qualifier, DeckPlayerManager::class.java)
        // Throws IllegalStateException when no binding matches the key, so the result is never
        // null.
        return component.scope.provideOrNull(key, paramsHolder)
            ?: error("No value found for type ${DeckPlayerManager::class.java}")
    }
}
