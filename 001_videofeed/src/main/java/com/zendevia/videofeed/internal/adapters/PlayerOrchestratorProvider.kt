/*
 * Supplies the PlayerOrchestrator by resolving it from the holder's scope on every call, with the
 * stored ParametersHolder. It never returns null: an absent binding throws IllegalStateException,
 * and a value of the wrong type throws ClassCastException.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.PlayerOrchestrator

// Resolves the PlayerOrchestrator from the holder's DI scope.
internal class PlayerOrchestratorProvider(
    holder: PlayerDeckViewHolder,
    private val parametersHolder: ParametersHolder
) : () -> PlayerOrchestrator {
    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): PlayerOrchestrator {
        val key = createKey("", PlayerOrchestrator::class.java)
        val value: Any? = scopeComponent.scope.provideOrNull(key, parametersHolder)
        return value as PlayerOrchestrator?
            ?: error("No value found for type ${PlayerOrchestrator::class.java}")
    }
}
