/*
 * Looks up an AutoPlayVastCommanderFactory in the view holder's DI scope, with the stored
 * parameters, every time it is invoked, so nothing is cached between calls. The holder serves only
 * as a ScopeComponent, and its scope property is read at call time.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.tracking.AutoPlayVastCommanderFactory

/**
 * Resolves the [AutoPlayVastCommanderFactory] from the holder's scope.
 *
 * @throws IllegalStateException if no value is registered for the key.
 */
internal class AutoPlayVastCommanderProvider(holder: PlayerDeckViewHolder, private val parameters: ParametersHolder) : () -> AutoPlayVastCommanderFactory {

    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): AutoPlayVastCommanderFactory {
        val key = createKey("", AutoPlayVastCommanderFactory::class.java)
        // The cast is to a nullable type, so a missing entry becomes null and reaches the elvis
        // error instead of failing the cast.
        @Suppress("UNCHECKED_CAST")
        val value = scopeComponent.scope.provideOrNull(key, parameters) as AutoPlayVastCommanderFactory?
        return value ?: error("No value found for type ${AutoPlayVastCommanderFactory::class.java}")
    }
}
