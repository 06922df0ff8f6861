/*
 * Gets the SubtitleHelper from the holder's scope on every invoke, with no caching. A missing
 * binding throws IllegalStateException, and a value of another type throws ClassCastException at
 * the cast.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.widget.subtitle.SubtitleHelper

// Resolves the SubtitleHelper from the holder's DI scope.
internal class SubtitleHelperProvider(
    holder: PlayerDeckViewHolder,
    private val parametersHolder: ParametersHolder
) : () -> SubtitleHelper {
    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): SubtitleHelper {
        val key = createKey("", SubtitleHelper::class.java)
        val value: Any? = scopeComponent.scope.provideOrNull(key, parametersHolder)
        return value as SubtitleHelper?
            ?: error("No value found for type ${SubtitleHelper::class.java}")
    }
}
