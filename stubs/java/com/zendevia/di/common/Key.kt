// Stand-in for the outside SDK's DI container (com.zendevia.di): keys, parameters, and the
// reified lookup on a scope.
package com.zendevia.di.common

import com.zendevia.di.scope.DiScope

/** What a binding is found by: a type and a qualifier ("" for none). */
data class Key(val qualifier: String, val type: Class<*>)

fun createKey(qualifier: String? = "", key: Class<*>): Key = Key(qualifier ?: "", key)

/** A named value handed to a provider. */
data class DiParameter(val value: Any?, val name: String)

class ParametersHolder(private val parameters: List<DiParameter> = emptyList()) {
    /** The value of the parameter with this name; it must have been given. */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(name: String): T =
        (parameters.firstOrNull { it.name == name } ?: error("No parameter named $name")).value as T
}

inline fun <reified T : Any> DiScope.provide(qualifier: String = "", params: ParametersHolder = ParametersHolder()): T =
    provide(createKey(qualifier, T::class.javaObjectType), params)
