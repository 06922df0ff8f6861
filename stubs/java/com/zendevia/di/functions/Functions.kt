// Stand-in for the outside SDK's DI container (com.zendevia.di): building scopes and modules, and
// the lookups a scope component makes.
package com.zendevia.di.functions

import com.zendevia.di.common.DiParameter
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.module.DiModule
import com.zendevia.di.scope.DiScope
import com.zendevia.di.scope.ScopeComponent
import java.util.UUID

/** A new scope with its own id, set up by [configure]. */
fun scope(configure: (DiScope) -> Unit): DiScope = DiScope(UUID.randomUUID().toString()).also(configure)

@JvmName("scopeOf")
fun ((DiScope) -> Unit).scope(): DiScope = scope(this)

fun module(block: DiModule.() -> Unit): DiModule = DiModule().apply(block)

fun parametersOf(vararg parameters: DiParameter): ParametersHolder = ParametersHolder(parameters.toList())

inline fun <reified T : Any> ScopeComponent.get(qualifier: String = ""): T =
    scope.provide(createKey(qualifier, T::class.javaObjectType), ParametersHolder())

inline fun <reified T : Any> ScopeComponent.inject(qualifier: String = ""): Lazy<T> = lazy { get<T>(qualifier) }

inline fun <reified T : Any> ScopeComponent.lazyInject(qualifier: String = ""): Lazy<T> = lazy { get<T>(qualifier) }
