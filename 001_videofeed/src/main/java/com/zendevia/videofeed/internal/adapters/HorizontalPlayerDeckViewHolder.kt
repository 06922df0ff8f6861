/*
 * Horizontal variant of PlayerDeckViewHolder that passes its arguments straight through and adds
 * nothing.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope

internal class HorizontalPlayerDeckViewHolder(
    parent: ViewGroup,
    mainScope: CoroutineScope,
    provider: DiScopeProvider
) : PlayerDeckViewHolder(parent, mainScope, provider)
