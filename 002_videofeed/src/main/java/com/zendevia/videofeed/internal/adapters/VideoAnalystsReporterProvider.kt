/*
 * Obtains VideoAnalystsReporter from the ScopeComponent's scope whenever it is invoked, passing
 * the held ParametersHolder. It throws IllegalStateException naming the type if the scope has
 * none, and callers must cast the Any result.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.analytics.VideoAnalystsReporter

internal class VideoAnalystsReporterProvider(
    private val scopeComponent: ScopeComponent,
    private val parametersHolder: ParametersHolder,
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey("", VideoAnalystsReporter::class.java)
        return scopeComponent.scope.provideOrNull(key, parametersHolder)
            ?: throw IllegalStateException("No value found for type ${VideoAnalystsReporter::class.java}")
    }
}
