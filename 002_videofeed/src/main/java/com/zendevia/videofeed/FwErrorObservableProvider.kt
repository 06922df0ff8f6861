/*
 * Lazy supplier that asks the component's scope for an FwErrorObservable on every invocation,
 * looking it up by the stored qualifier and passing the stored parameters.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.error.FwErrorObservable

internal class FwErrorObservableProvider(
  private val component: ScopeComponent,
  private val qualifier: String,
  private val paramsHolder: ParametersHolder
) : () -> FwErrorObservable {

  override fun invoke(): FwErrorObservable {
    val key = createKey(
        qualifier,
        FwErrorObservable::class.java
    )
    // When no value is found, error() throws IllegalStateException, so the result is never null.
    return component.scope.provideOrNull(
        key,
        paramsHolder
    ) ?: error("No value found for type ${FwErrorObservable::class.java}")
  }
}
