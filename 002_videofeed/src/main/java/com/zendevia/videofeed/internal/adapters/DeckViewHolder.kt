/*
 * Declares a plain PlayerDeckViewHolder subtype that adds nothing and forwards parent, scope and
 * scope provider.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.ViewGroup
import com.zendevia.di.scope.DiScope
import kotlinx.coroutines.CoroutineScope

internal class DeckViewHolder(
    parent: ViewGroup,
    mainScope: CoroutineScope,
    diScopeProvider: () -> DiScope,
) : PlayerDeckViewHolder(parent, mainScope, diScopeProvider)
