/*
 * Lazy supplier that asks the component's scope for a VideoFeedStateHolder on every invocation,
 * looking it up by the stored qualifier and passing the stored parameters.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.videofeed.internal.VideoFeedStateHolder

internal class VideoFeedStateHolderProvider(
  private val component: ScopeComponent,
  private val qualifier: String,
  private val paramsHolder: ParametersHolder
) : () -> VideoFeedStateHolder {

  override fun invoke(): VideoFeedStateHolder {
    val key = createKey(
        qualifier,
        VideoFeedStateHolder::class.java
    )
    // If the scope holds nothing for the key, error() throws IllegalStateException rather than
    // returning null.
    return component.scope.provideOrNull(
        key,
        paramsHolder
    ) ?: error("No value found for type ${VideoFeedStateHolder::class.java}")
  }
}
