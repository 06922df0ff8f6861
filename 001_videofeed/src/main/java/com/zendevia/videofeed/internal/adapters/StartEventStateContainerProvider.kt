/*
 * Resolves a StartEventStateContainer from the holder's scope under a named qualifier. Each call
 * repeats the lookup, so the container comes from whatever scope the holder exposes at that
 * moment.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.player.state.StartEventStateContainer

// Resolves the regular player's StartEventStateContainer from the holder's DI scope.
internal class StartEventStateContainerProvider(
    holder: PlayerDeckViewHolder,
    private val parametersHolder: ParametersHolder
) : () -> StartEventStateContainer {
    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): StartEventStateContainer {
        // The qualifier picks one of possibly several StartEventStateContainer bindings, so the
        // same class with a different qualifier would resolve to a different instance or to
        // nothing.
        val key = createKey("REGULAR_EXO_PLAYER_EVENT_STATE_CONTAINER", StartEventStateContainer::class.java)
        val value: Any? = scopeComponent.scope.provideOrNull(key, parametersHolder)
        return value as StartEventStateContainer?
            ?: error("No value found for type ${StartEventStateContainer::class.java}")
    }
}
