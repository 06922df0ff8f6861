/*
 * Concrete deck view holder that passes its parent, coroutine scope and scope provider unchanged
 * to PlayerDeckViewHolder.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.ViewGroup
import com.zendevia.di.scope.DiScope
import kotlinx.coroutines.CoroutineScope

internal class DefaultPlayerDeckViewHolder(
    parent: ViewGroup,
    mainScope: CoroutineScope,
    provider: () -> DiScope,
) : PlayerDeckViewHolder(parent, mainScope, provider)
