// Stand-in for the outside SDK's DI container (com.zendevia.di): a module of bindings. A module
// only defines; each scope it is added to keeps its own singletons. Lookups from inside a provider
// go to the scope that is resolving it, else to the scope the module was first added to.
package com.zendevia.di.module

import com.zendevia.di.common.Key
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.DiScope

class DiModule {
    internal class Definition(val isSingle: Boolean, val provider: (ParametersHolder) -> Any?)

    internal val definitions = LinkedHashMap<Key, Definition>()
    internal var attachedScope: DiScope? = null

    fun <T> singleProvide(clazz: Class<T>, qualifier: String = "", moduleProvider: (ParametersHolder) -> T) {
        definitions[createKey(qualifier, clazz)] = Definition(true, moduleProvider)
    }

    inline fun <reified T : Any> singleProvide(qualifier: String = "", noinline moduleProvider: (ParametersHolder) -> T) =
        singleProvide(classOf<T>(), qualifier, moduleProvider)

    /** A new value on every lookup. */
    fun <T> factoryProvide(clazz: Class<T>, qualifier: String = "", moduleProvider: (ParametersHolder) -> T) {
        definitions[createKey(qualifier, clazz)] = Definition(false, moduleProvider)
    }

    fun <T> provide(key: Key, params: ParametersHolder): T =
        (DiScope.resolving() ?: attachedScope ?: error("Module is in no scope")).provide(key, params)

    inline fun <reified T : Any> get(qualifier: String = "", params: () -> ParametersHolder = { ParametersHolder() }): T =
        provide(createKey(qualifier, classOf<T>()), params())

    inline fun <reified T : Any> inject(qualifier: String = ""): T = get(qualifier)

    @PublishedApi
    @Suppress("UNCHECKED_CAST")
    internal inline fun <reified T : Any> classOf(): Class<T> = T::class.javaObjectType as Class<T>
}
