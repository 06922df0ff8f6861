/*
 * Fetches EventTrackingRepository from the ScopeComponent's scope every time it is called,
 * forwarding the held ParametersHolder. A null lookup becomes an IllegalStateException naming the
 * type, and callers must cast the result, which is typed Any.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.datatracking.EventTrackingRepository
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

internal class EventTrackingRepositoryProvider(
    private val scopeComponent: ScopeComponent,
    private val parametersHolder: ParametersHolder,
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey("", EventTrackingRepository::class.java)
        return scopeComponent.scope.provideOrNull(key, parametersHolder)
            ?: throw IllegalStateException("No value found for type ${EventTrackingRepository::class.java}")
    }
}
