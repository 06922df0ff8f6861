/*
 * Looks up an EventFilterDataStore lazily: the holder is kept only as a ScopeComponent, and each
 * invoke queries its current scope again, so nothing is cached here. A missing binding fails
 * loudly instead of returning null.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.datatracking.internal.filters.EventFilterDataStore
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

// Resolves the EventFilterDataStore from the holder's DI scope.
internal class EventFilterDataStoreProvider(
    holder: PlayerDeckViewHolder,
    private val parametersHolder: ParametersHolder
) : () -> EventFilterDataStore {
    private val scopeComponent: ScopeComponent = holder

    /**
     * A non-null value of another type throws ClassCastException at the nullable cast; only a null
     * result reaches error(), which throws IllegalStateException naming the requested class.
     */
    override fun invoke(): EventFilterDataStore {
        val key = createKey("", EventFilterDataStore::class.java)
        val value: Any? = scopeComponent.scope.provideOrNull(key, parametersHolder)
        return value as EventFilterDataStore?
            ?: error("No value found for type ${EventFilterDataStore::class.java}")
    }
}
