/*
 * Builds a new main-thread coroutine scope on each call. Its SupervisorJob keeps one failed child
 * from cancelling its siblings.
 */
package com.zendevia.videofeed.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object MainScopeProvider : () -> CoroutineScope {
    override operator fun invoke(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
