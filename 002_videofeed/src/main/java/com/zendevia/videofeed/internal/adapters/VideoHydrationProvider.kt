/*
 * A factory function that resolves the VideoHydration instance from the scope component's scope
 * with the given parameters. It throws IllegalStateException naming the type when nothing is
 * bound.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.hydration.VideoHydration
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

class VideoHydrationProvider(private val scopeComponent: ScopeComponent, private val parameters: ParametersHolder) : () -> Any {
    override fun invoke(): Any {
        val key = createKey("", VideoHydration::class.java)
        return scopeComponent.scope.provideOrNull(key, parameters) ?: error("No value found for type ${VideoHydration::class.java}")
    }
}
