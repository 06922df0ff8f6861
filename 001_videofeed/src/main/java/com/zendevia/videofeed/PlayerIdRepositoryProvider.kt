/*
 * Hands out a PlayerIdRepository by resolving it from the component's scope each time it is
 * called, with a key made from the optional qualifier and the class plus the held parameters.
 */
package com.zendevia.videofeed

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.tracking.PlayerIdRepository

internal class PlayerIdRepositoryProvider(
    private val component: ScopeComponent,
    private val qualifier: String?,
    private val paramsHolder: ParametersHolder
) : () -> PlayerIdRepository {

    public override fun invoke(): PlayerIdRepository {
        val key = createKey(qualifier, PlayerIdRepository::class.java)
        // An absent binding throws IllegalStateException with the type's name rather than
        // returning null.
        return component.scope.provideOrNull(key, paramsHolder)
            ?: error("No value found for type ${PlayerIdRepository::class.java}")
    }
}
