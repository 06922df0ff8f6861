/*
 * A factory function that looks up the subtitle text colour by qualifier and boxed Int type in the
 * scope component's scope.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

class SubtitleTextColorProvider(
    private val scopeComponent: ScopeComponent,
    private val parameters: ParametersHolder
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey(
            "PLAYER_DECK_SUBTITLE_TEXT_COLOR_QUALIFIER",
            Int::class.javaObjectType
        )
        // When nothing is bound, error() throws IllegalStateException instead of returning null.
        return scopeComponent.scope.provideOrNull(
            key,
            parameters
        ) ?: error("No value found for type ${Int::class.javaObjectType}")
    }
}
