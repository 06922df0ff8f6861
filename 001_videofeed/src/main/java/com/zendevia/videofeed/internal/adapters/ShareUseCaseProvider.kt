/*
 * Looks up the ShareCurrentContentUseCase in the view holder's DI scope on every invocation, using
 * the stored parameters, and caches nothing. The holder is used only through its ScopeComponent
 * type.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.share.ShareCurrentContentUseCase

/**
 * Resolves the [ShareCurrentContentUseCase] from the holder's scope.
 *
 * @throws IllegalStateException if no value is registered for the key.
 */
internal class ShareUseCaseProvider(holder: PlayerDeckViewHolder, private val parameters: ParametersHolder) : () -> ShareCurrentContentUseCase {

    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): ShareCurrentContentUseCase {
        val key = createKey("", ShareCurrentContentUseCase::class.java)
        // The cast is to a nullable type, so an absent entry yields null for the elvis error
        // instead of a cast failure.
        @Suppress("UNCHECKED_CAST")
        val value = scopeComponent.scope.provideOrNull(key, parameters) as ShareCurrentContentUseCase?
        return value ?: error("No value found for type ${ShareCurrentContentUseCase::class.java}")
    }
}
