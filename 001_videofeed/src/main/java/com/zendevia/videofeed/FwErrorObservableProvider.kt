/*
 * Resolves an FwErrorObservable afresh from the component's scope whenever it is invoked, with a
 * key built from the optional qualifier and the class.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.error.FwErrorObservable

public class FwErrorObservableProvider(
    private val component: ScopeComponent,
    private val qualifier: String?,
    private val paramsHolder: ParametersHolder
) : () -> FwErrorObservable {

    public override fun invoke(): FwErrorObservable {
        val key = createKey(qualifier, FwErrorObservable::class.java)
        // No fallback exists: a missing binding fails right away with an IllegalStateException
        // that names the type.
        return component.scope.provideOrNull(key, paramsHolder)
            ?: error("No value found for type ${FwErrorObservable::class.java}")
    }
}
