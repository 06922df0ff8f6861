package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

/**
 * A factory function that resolves the subtitle background colour from the scope component's
 * scope. It uses a qualifier key with the boxed Int type.
 */
class SubtitleBackgroundColorProvider(
    private val scopeComponent: ScopeComponent,
    private val parameters: ParametersHolder
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey(
            "PLAYER_DECK_SUBTITLE_BACKGROUND_COLOR_QUALIFIER",
            Int::class.javaObjectType
        )
        // A null result becomes an IllegalStateException, so the function never returns null.
        return scopeComponent.scope.provideOrNull(
            key,
            parameters
        ) ?: error("No value found for type ${Int::class.javaObjectType}")
    }
}
