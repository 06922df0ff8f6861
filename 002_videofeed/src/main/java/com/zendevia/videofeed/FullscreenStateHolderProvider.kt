/*
 * Lazy supplier that asks the component's scope for a FullscreenStateHolder on every invocation,
 * looking it up by the stored qualifier and passing the stored parameters.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.feed.fullscreen.FullscreenStateHolder

internal class FullscreenStateHolderProvider(
  private val component: ScopeComponent,
  private val qualifier: String,
  private val paramsHolder: ParametersHolder
) : () -> FullscreenStateHolder {

  override fun invoke(): FullscreenStateHolder {
    val key = createKey(
        qualifier,
        FullscreenStateHolder::class.java
    )
    // If nothing is found for the key, error() throws IllegalStateException naming the
    // FullscreenStateHolder class.
    return component.scope.provideOrNull(
        key,
        paramsHolder
    ) ?: error("No value found for type ${FullscreenStateHolder::class.java}")
  }
}
