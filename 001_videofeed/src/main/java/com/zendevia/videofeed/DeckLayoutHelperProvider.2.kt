package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.videofeed.internal.util.DeckLayoutHelper

/**
 * The key is built once from qualifier and type, and each call resolves the value again from the
 * scope.
 */
internal class DeckLayoutHelperProvider(
    private val component: ScopeComponent,
    private val qualifier: String,
    private val holder: ParametersHolder
) : (() -> DeckLayoutHelper) {
    private val type = DeckLayoutHelper::class.java
    private val key = createKey(qualifier, type)

    override fun invoke(): DeckLayoutHelper {
        // A missing binding throws IllegalStateException instead of returning null.
        return component.scope.provideOrNull(key, holder)
            ?: error("No value found for type $type")
    }
}
