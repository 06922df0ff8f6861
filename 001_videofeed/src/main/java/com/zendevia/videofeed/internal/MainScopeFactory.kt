/*
 * Builds a new main-dispatcher scope on each call; its supervisor job keeps one failed child from
 * cancelling the others.
 */
package com.zendevia.videofeed.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object MainScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    )
}
