/*
 * Lazy supplier that asks the component's scope for an EventTracker on every invocation, looking
 * it up by the stored qualifier and passing the stored parameters.
 */
package com.zendevia.videofeed

import com.zendevia.datatracking.EventTracker
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

internal class EventTrackerProvider(
  private val component: ScopeComponent,
  private val qualifier: String,
  private val paramsHolder: ParametersHolder
) : () -> EventTracker {

  override fun invoke(): EventTracker {
    val key = createKey(
        qualifier,
        EventTracker::class.java
    )
    // When the lookup yields null, error() throws IllegalStateException.
    return component.scope.provideOrNull(
        key, paramsHolder
    ) ?: error("No value found for type ${EventTracker::class.java}")
  }
}
