/*
 * Resolves a RecyclerViewItemsImpressionsTracker from the component's scope on every call, using a
 * key built from the qualifier and the tracker type.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker

internal class RecyclerViewItemsImpressionsTrackerProvider(
    private val component: ScopeComponent,
    private val qualifier: String,
    private val paramsHolder: ParametersHolder
) : () -> RecyclerViewItemsImpressionsTracker {
    override fun invoke(): RecyclerViewItemsImpressionsTracker {
        val key = createKey(qualifier, RecyclerViewItemsImpressionsTracker::class.java)
        // A missing binding throws IllegalStateException instead of returning null, so callers
        // always get a tracker.
        return component.scope.provideOrNull<RecyclerViewItemsImpressionsTracker>(key, paramsHolder)
            ?: error("No value found for type ${RecyclerViewItemsImpressionsTracker::class.java}")
    }
}
