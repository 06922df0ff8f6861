/*
 * Lazy supplier that asks the component's scope for a LocaleController on every invocation,
 * looking it up by the stored qualifier and passing the stored parameters.
 */
package com.zendevia.videofeed

import com.zendevia.common.locale.LocaleController
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

internal class LocaleControllerProvider(
  private val component: ScopeComponent,
  private val qualifier: String,
  private val paramsHolder: ParametersHolder
) : () -> LocaleController {

  override fun invoke(): LocaleController {
    val key = createKey(
        qualifier,
        LocaleController::class.java
    )
    // A missing binding makes error() throw IllegalStateException, so the caller never gets null.
    return component.scope.provideOrNull(
        key,
        paramsHolder
    ) ?: error("No value found for type ${LocaleController::class.java}")
  }
}
