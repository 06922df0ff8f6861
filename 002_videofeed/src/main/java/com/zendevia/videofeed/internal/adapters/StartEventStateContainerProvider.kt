/*
 * Resolves StartEventStateContainer from the ScopeComponent's scope on each call, using the held
 * ParametersHolder. Unlike the sibling providers, its key pairs the type with the non-empty
 * qualifier string shown below, so only a binding registered under that qualifier matches. A
 * missing value throws IllegalStateException.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.player.state.StartEventStateContainer

internal class StartEventStateContainerProvider(
    private val scopeComponent: ScopeComponent,
    private val parametersHolder: ParametersHolder,
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey(
            "REGULAR_EXO_PLAYER_EVENT_STATE_CONTAINER",
            StartEventStateContainer::class.java
        )
        return scopeComponent.scope.provideOrNull(key, parametersHolder)
            ?: throw IllegalStateException("No value found for type ${StartEventStateContainer::class.java}")
    }
}
