/*
 * Lazy supplier that asks the component's scope for a PipObservable on every invocation, looking
 * it up by the stored qualifier and passing the stored parameters.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.pip.PipObservable

internal class PipObservableProvider(
  private val component: ScopeComponent,
  private val qualifier: String,
  private val paramsHolder: ParametersHolder
) : () -> PipObservable {

  override fun invoke(): PipObservable {
    val key = createKey(
        qualifier,
        PipObservable::class.java
    )
    // When the lookup finds nothing, error() throws IllegalStateException naming the PipObservable
    // class.
    return component.scope.provideOrNull(
        key,
        paramsHolder
    ) ?: error("No value found for type ${PipObservable::class.java}")
  }
}
