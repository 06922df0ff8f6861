/*
 * Fetches an EventTrackingRepository on demand from the scope of the PlayerDeckViewHolder it was
 * built with. The ParametersHolder is passed with every lookup, and no result is stored, so each
 * call asks the scope again.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.datatracking.EventTrackingRepository
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

// Resolves the EventTrackingRepository from the holder's DI scope.
internal class EventTrackingRepositoryProvider(
    holder: PlayerDeckViewHolder,
    private val parametersHolder: ParametersHolder
) : () -> EventTrackingRepository {
    private val scopeComponent: ScopeComponent = holder

    /**
     * A null lookup ends in IllegalStateException from error(), while a wrongly typed value fails
     * earlier with ClassCastException.
     */
    override fun invoke(): EventTrackingRepository {
        val key = createKey("", EventTrackingRepository::class.java)
        val value: Any? = scopeComponent.scope.provideOrNull(key, parametersHolder)
        return value as EventTrackingRepository?
            ?: error("No value found for type ${EventTrackingRepository::class.java}")
    }
}
