/*
 * Resolves a PlayerOrchestrator from the deck holder's DI scope with an empty qualifier and the
 * given parameters, throwing IllegalStateException when the scope has none; each invoke repeats
 * the lookup.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.PlayerOrchestrator

internal class PlayerOrchestratorProvider(holder: PlayerDeckViewHolder, private val parameters: ParametersHolder?) : () -> PlayerOrchestrator {
    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): PlayerOrchestrator {
        return scopeComponent.scope.provideOrNull(createKey("", PlayerOrchestrator::class.java), parameters) ?: error("No value found for type ${PlayerOrchestrator::class.java}")
    }
}
