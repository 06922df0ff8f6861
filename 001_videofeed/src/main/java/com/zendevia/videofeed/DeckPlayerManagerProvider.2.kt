/*
 * Looks up a DeckPlayerManager in the component's scope on each invoke, passing the holder, under
 * a key built once from qualifier and class.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.videofeed.internal.util.DeckPlayerManager

internal class DeckPlayerManagerProvider(
    private val component: ScopeComponent,
    private val qualifier: String,
    private val holder: ParametersHolder
) : (() -> DeckPlayerManager) {
    private val type = DeckPlayerManager::class.java
    private val key = createKey(qualifier, type)

    override fun invoke(): DeckPlayerManager {
        // A null lookup throws IllegalStateException naming the type.
        return component.scope.provideOrNull(key, holder)
            ?: error("No value found for type $type")
    }
}
