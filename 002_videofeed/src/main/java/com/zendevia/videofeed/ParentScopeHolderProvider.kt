/*
 * Lazy supplier that asks the component's scope for a ParentScopeHolder on every invocation,
 * looking it up by the stored qualifier and passing the stored parameters.
 */
package com.zendevia.videofeed

import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

internal class ParentScopeHolderProvider(
  private val component: ScopeComponent,
  private val qualifier: String,
  private val paramsHolder: ParametersHolder
) : () -> ParentScopeHolder {

  override fun invoke(): ParentScopeHolder {
    val key = createKey(
        qualifier,
        ParentScopeHolder::class.java
    )
    // If the scope returns null for the key, error() throws IllegalStateException.
    return component.scope.provideOrNull(
        key,
        paramsHolder
    ) ?: error("No value found for type ${ParentScopeHolder::class.java}")
  }
}
