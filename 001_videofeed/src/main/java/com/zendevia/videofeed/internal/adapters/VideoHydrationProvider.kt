package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.hydration.VideoHydration
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

/**
 * Resolves the [VideoHydration] from the holder's scope.
 *
 * @throws IllegalStateException if no value is registered for the key.
 */
internal class VideoHydrationProvider(holder: PlayerDeckViewHolder, private val parameters: ParametersHolder) : () -> VideoHydration {

    /**
     * The holder itself is the scope component, so lookups always use the holder's current scope.
     */
    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): VideoHydration {
        // An empty qualifier selects the unqualified VideoHydration binding.
        val key = createKey("", VideoHydration::class.java)
        @Suppress("UNCHECKED_CAST")
        val value = scopeComponent.scope.provideOrNull(key, parameters) as VideoHydration?
        return value ?: error("No value found for type ${VideoHydration::class.java}")
    }
}
