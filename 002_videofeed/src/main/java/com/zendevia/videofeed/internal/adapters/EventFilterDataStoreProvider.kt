/*
 * Resolves EventFilterDataStore from the scope of the given ScopeComponent on each invocation,
 * passing the stored parameters. It throws IllegalStateException naming the type when nothing is
 * provided, and it returns Any, so callers cast the result.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.datatracking.internal.filters.EventFilterDataStore
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

internal class EventFilterDataStoreProvider(
    private val scopeComponent: ScopeComponent,
    private val parametersHolder: ParametersHolder,
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey("", EventFilterDataStore::class.java)
        return scopeComponent.scope.provideOrNull(key, parametersHolder)
            ?: throw IllegalStateException("No value found for type ${EventFilterDataStore::class.java}")
    }
}
