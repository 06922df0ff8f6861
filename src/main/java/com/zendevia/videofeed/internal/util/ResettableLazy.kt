package com.zendevia.videofeed.internal.util

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A lazy value made again, on the next read, whenever [key] gives a value other than the one it
 * was made for.
 */
internal fun <T> resettableLazy(key: () -> Any?, initializer: () -> T): ReadOnlyProperty<Any?, T> =
    ResettableLazy(key, initializer)

/**
 * Resolves [T] from the component's scope, again once [key] changes, as when init makes a new
 * scope for a new embed instance id.
 */
internal inline fun <reified T : Any> ScopeComponent.resettableLazyInject(
    noinline key: () -> Any?,
): ReadOnlyProperty<Any?, T> = resettableLazy(key) {
    scope.provide(createKey("", T::class.javaObjectType), ParametersHolder())
}

private class ResettableLazy<T>(
    private val key: () -> Any?,
    private val initializer: () -> T,
) : ReadOnlyProperty<Any?, T> {
    private var madeFor: Any? = null
    /**
     * The made flag is kept apart from madeFor, so a key of null still counts as made.
     */
    private var isMade = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val currentKey = key()
        // Keys compare with equals. Each change runs the initializer again on the next read, and
        // never before it.
        if (!isMade || currentKey != madeFor) {
            value = initializer()
            madeFor = currentKey
            isMade = true
        }
        // The cast is unchecked because T itself may be nullable, which makes a stored null a
        // valid value.
        return value as T
    }
}
