/*
 * Declares a separate PlayerDeckViewHolder subtype that adds no behaviour and passes all three
 * constructor arguments straight through.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.ViewGroup
import com.zendevia.di.scope.DiScope
import kotlinx.coroutines.CoroutineScope

internal class DeckSubtitleTextColorViewHolder(
    parent: ViewGroup,
    mainScope: CoroutineScope,
    diScopeProvider: () -> DiScope,
) : PlayerDeckViewHolder(
    parent,
    mainScope,
    diScopeProvider,
)
