/*
 * Lazy supplier that asks the component's scope for a DeckPlayerHolder on every invocation,
 * looking it up by the stored qualifier and passing the stored parameters.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.videofeed.internal.util.DeckPlayerHolder

internal class DeckPlayerHolderProvider(
  private val component: ScopeComponent,
  private val qualifier: String,
  private val paramsHolder: ParametersHolder
) : () -> DeckPlayerHolder {

  override fun invoke(): DeckPlayerHolder {
    val key = createKey(
        qualifier,
        DeckPlayerHolder::class.java
    )
    // If the scope has nothing for the key, error() throws IllegalStateException instead of
    // returning null.
    return component.scope.provideOrNull(
        key,
        paramsHolder
    ) ?: error("No value found for type ${DeckPlayerHolder::class.java}")
  }
}
