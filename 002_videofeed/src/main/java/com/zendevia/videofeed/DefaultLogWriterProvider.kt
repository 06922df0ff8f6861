/*
 * Lazy supplier that asks the component's scope for a DefaultLogWriter on every invocation,
 * looking it up by the stored qualifier and passing the stored parameters.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.logger.DefaultLogWriter

internal class DefaultLogWriterProvider(
  private val component: ScopeComponent,
  private val qualifier: String,
  private val paramsHolder: ParametersHolder
) : () -> DefaultLogWriter {

  override fun invoke(): DefaultLogWriter {
    val key = createKey(
        qualifier,
        DefaultLogWriter::class.java
    )
    // A missing binding makes error() throw IllegalStateException, so callers never receive null.
    return component.scope.provideOrNull(
        key,
        paramsHolder
    ) ?: error("No value found for type ${DefaultLogWriter::class.java}")
  }
}
