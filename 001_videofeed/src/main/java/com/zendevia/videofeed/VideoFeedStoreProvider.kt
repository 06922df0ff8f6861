/*
 * Resolves the VideoFeedStore from the component's scope on every invocation, using a key built
 * from the qualifier and the VideoFeedStore class.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.videofeed.internal.VideoFeedStore

internal class VideoFeedStoreProvider(
    private val component: ScopeComponent,
    private val qualifier: String?,
    private val paramsHolder: ParametersHolder
) : () -> VideoFeedStore {

    public override fun invoke(): VideoFeedStore {
        val key = createKey(qualifier, VideoFeedStore::class.java)
        // A null lookup fails fast with an IllegalStateException naming the type, so the return
        // value is never null.
        return component.scope.provideOrNull(key, paramsHolder)
            ?: error("No value found for type ${VideoFeedStore::class.java}")
    }
}
