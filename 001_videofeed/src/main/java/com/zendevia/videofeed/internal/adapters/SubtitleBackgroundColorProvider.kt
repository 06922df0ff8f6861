package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

/**
 * Resolves the qualified subtitle background color from the holder's scope.
 *
 * @throws IllegalStateException if no value is registered for the key.
 */
internal class SubtitleBackgroundColorProvider(holder: PlayerDeckViewHolder, private val parameters: ParametersHolder) : () -> Int {

    /**
     * The holder itself is the scope component, so lookups use the holder's current scope.
     */
    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): Int {
        // The qualifier string must match the one used when the color was registered. If they
        // differ, invoke throws.
        val key = createKey("PLAYER_DECK_SUBTITLE_BACKGROUND_COLOR_QUALIFIER", Int::class.javaObjectType)
        @Suppress("UNCHECKED_CAST")
        val value = scopeComponent.scope.provideOrNull(key, parameters) as Int?
        return value ?: error("No value found for type ${Int::class.javaObjectType}")
    }
}
