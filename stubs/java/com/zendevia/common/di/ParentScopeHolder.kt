// Stand-in for the outside SDK's com.zendevia.common.di.ParentScopeHolder: keeps the scope that a
// fullscreen player goes on using after its view let go of it.
package com.zendevia.common.di

import com.zendevia.di.scope.DiScope

class ParentScopeHolder {
    var scope: DiScope? = null
        private set

    fun setScope(scope: DiScope) {
        this.scope = scope
    }
}
