/*
 * Resolves a ViewImpressionsTracker from the component's scope on every call, keyed by the
 * qualifier and the tracker type.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.uikit.util.impressions.ViewImpressionsTracker

internal class ViewImpressionsTrackerProvider(
    private val component: ScopeComponent,
    private val qualifier: String,
    private val paramsHolder: ParametersHolder
) : () -> ViewImpressionsTracker {
    override fun invoke(): ViewImpressionsTracker {
        val key = createKey(qualifier, ViewImpressionsTracker::class.java)
        // When the scope has no matching binding, this throws IllegalStateException rather than
        // returning null.
        return component.scope.provideOrNull<ViewImpressionsTracker>(key, paramsHolder)
            ?: error("No value found for type ${ViewImpressionsTracker::class.java}")
    }
}
