/*
 * Lazy supplier that asks the component's scope for a no-argument Unit function on every
 * invocation, using the stored qualifier and parameters.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import kotlin.jvm.functions.Function0

internal class Function0Provider(
  private val component: ScopeComponent,
  private val qualifier: String,
  private val paramsHolder: ParametersHolder
) : () -> () -> Unit {

  override fun invoke(): () -> Unit {
    // Function0::class.java is the erased class, so the key carries no type arguments and only the
    // qualifier tells such bindings apart.
    val key = createKey(
        qualifier,
        Function0::class.java
    )
    // A null result makes error() throw IllegalStateException.
    return component.scope.provideOrNull(
        key,
        paramsHolder
    ) ?: error("No value found for type ${Function0::class.java}")
  }
}
