// Stand-in for the outside SDK's DI container (com.zendevia.di): something that owns a scope and
// binds it, so that the scope can be found by its id.
package com.zendevia.di.scope

import com.zendevia.di.DiManager
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey

interface ScopeComponent {
    val scope: DiScope

    /** Registers the scope by its id, with the parent it falls back to. */
    fun bindDi(parentScopeId: String? = null) = DiManager.bind(scope, parentScopeId)

    /** Forgets the scope and its singletons. */
    fun unbindDi() = DiManager.unbind(scope)
}

inline fun <reified T : Any> ScopeComponent.lazyInject(qualifier: String = ""): Lazy<T> = lazy {
    scope.provide(createKey(qualifier, T::class.javaObjectType), ParametersHolder())
}
