/*
 * Provides FeedRepository by asking the ScopeComponent's scope for it on each call, with the held
 * parameters. It throws IllegalStateException naming the type if the scope returns null, and it
 * returns Any.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.feed.FeedRepository

internal class FeedRepositoryProvider(
    private val scopeComponent: ScopeComponent,
    private val parametersHolder: ParametersHolder,
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey("", FeedRepository::class.java)
        return scopeComponent.scope.provideOrNull(key, parametersHolder)
            ?: throw IllegalStateException("No value found for type ${FeedRepository::class.java}")
    }
}
