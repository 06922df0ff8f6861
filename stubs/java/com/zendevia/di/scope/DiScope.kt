// Stand-in for the outside SDK's DI container (com.zendevia.di): a scope of bindings, found by
// its id once bound, that falls back to its parent scope for what it does not bind itself.
package com.zendevia.di.scope

import com.zendevia.di.DiManager
import com.zendevia.di.common.Key
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.module.DiModule

class DiScope internal constructor(val scopeId: String) {
    private class Binding(val definition: DiModule.Definition) {
        var hasValue = false
        var value: Any? = null
    }

    internal var parentScopeId: String? = null
    private val bindings = LinkedHashMap<Key, Binding>()

    /** Adds the module's bindings; a key bound earlier keeps its first binding. */
    fun module(module: DiModule) {
        if (module.attachedScope == null) module.attachedScope = this
        module.definitions.forEach { (key, definition) -> bindings.getOrPut(key) { Binding(definition) } }
    }

    fun module(block: DiModule.() -> Unit) = module(DiModule().apply(block))

    fun <T> provide(key: Key, params: ParametersHolder): T =
        provideOrNull(key, params) ?: error("No value found for type ${key.type} (qualifier '${key.qualifier}')")

    @Suppress("UNCHECKED_CAST")
    fun <T> provideOrNull(key: Key, params: ParametersHolder?): T? {
        val binding = bindings[key]
            ?: return parentScopeId?.let { DiManager.findScope(it) }?.provideOrNull(key, params)
        if (binding.definition.isSingle && binding.hasValue) return binding.value as T
        val stack = resolvingScopes.get()
        stack.addLast(this)
        val value = try {
            binding.definition.provider(params ?: ParametersHolder())
        } finally {
            stack.removeLast()
        }
        if (binding.definition.isSingle) {
            binding.value = value
            binding.hasValue = true
        }
        return value as T
    }

    internal fun clear() = bindings.clear()

    companion object {
        private val resolvingScopes = ThreadLocal.withInitial { ArrayDeque<DiScope>() }

        /** The scope whose provider is running now, if any. */
        internal fun resolving(): DiScope? = resolvingScopes.get().lastOrNull()
    }
}
