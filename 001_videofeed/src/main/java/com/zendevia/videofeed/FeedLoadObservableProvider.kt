/*
 * Public function object that resolves a FeedLoadObservable from the component's scope on each
 * invocation, using a key made from the qualifier and the class together with the given
 * parameters.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.videoload.FeedLoadObservable

public class FeedLoadObservableProvider(
    private val component: ScopeComponent,
    private val qualifier: String?,
    private val paramsHolder: ParametersHolder
) : () -> FeedLoadObservable {

    public override fun invoke(): FeedLoadObservable {
        val key = createKey(qualifier, FeedLoadObservable::class.java)
        // A null result becomes an IllegalStateException, so callers never receive null.
        return component.scope.provideOrNull(key, paramsHolder)
            ?: error("No value found for type ${FeedLoadObservable::class.java}")
    }
}
