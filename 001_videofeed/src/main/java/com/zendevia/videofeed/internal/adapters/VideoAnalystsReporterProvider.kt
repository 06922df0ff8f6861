/*
 * Provides the VideoAnalystsReporter by asking the holder's scope at each call, using the
 * ParametersHolder given at construction. It never returns null: an unbound type throws
 * IllegalStateException, and a wrongly typed value throws ClassCastException.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.analytics.VideoAnalystsReporter

// Resolves the VideoAnalystsReporter from the holder's DI scope.
internal class VideoAnalystsReporterProvider(
    holder: PlayerDeckViewHolder,
    private val parametersHolder: ParametersHolder
) : () -> VideoAnalystsReporter {
    private val scopeComponent: ScopeComponent = holder

    override fun invoke(): VideoAnalystsReporter {
        val key = createKey("", VideoAnalystsReporter::class.java)
        val value: Any? = scopeComponent.scope.provideOrNull(key, parametersHolder)
        return value as VideoAnalystsReporter?
            ?: error("No value found for type ${VideoAnalystsReporter::class.java}")
    }
}
