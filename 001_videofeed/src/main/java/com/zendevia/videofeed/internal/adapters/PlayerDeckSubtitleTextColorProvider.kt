/*
 * Reads an Int color from the holder's scope under a named qualifier each time it is invoked. It
 * keeps no cached value, and it throws when the scope has nothing bound.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

// Resolves the player deck subtitle text color from the holder's DI scope.
internal class PlayerDeckSubtitleTextColorProvider(
    holder: PlayerDeckViewHolder,
    private val parametersHolder: ParametersHolder
) : () -> Int {
    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): Int {
        // javaObjectType gives java.lang.Integer, the boxed class under which an Int is stored as
        // an object; Int::class.java would give the primitive int class.
        val key = createKey("PLAYER_DECK_SUBTITLE_TEXT_COLOR_QUALIFIER", Int::class.javaObjectType)
        val value: Any? = scopeComponent.scope.provideOrNull(key, parametersHolder)
        return value as Int?
            ?: error("No value found for type ${Int::class.javaObjectType}")
    }
}
