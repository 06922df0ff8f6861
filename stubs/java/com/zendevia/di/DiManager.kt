// Stand-in for the outside SDK's DI container (com.zendevia.di): the registry of bound scopes by
// id, and the dirty set of scopes that a fullscreen player still uses after their view let go.
package com.zendevia.di

import com.zendevia.di.scope.DiScope

object DiManager {
    private val scopes = HashMap<String, DiScope>()
    private val dirtyScopeIds = LinkedHashSet<String>()

    fun getOrCreateScope(scopeId: String): DiScope =
        scopes.getOrPut(scopeId) { DiScope(scopeId) }

    /** The scope stays bound until its fullscreen player lets it go. */
    fun addToDirtySet(scopeId: String) {
        dirtyScopeIds += scopeId
    }

    fun isDirty(scopeId: String): Boolean = scopeId in dirtyScopeIds

    internal fun findScope(scopeId: String): DiScope? = scopes[scopeId]

    internal fun bind(scope: DiScope, parentScopeId: String?) {
        scope.parentScopeId = parentScopeId
        scopes[scope.scopeId] = scope
    }

    internal fun unbind(scope: DiScope) {
        scopes.remove(scope.scopeId)
        dirtyScopeIds.remove(scope.scopeId)
        scope.clear()
    }
}
