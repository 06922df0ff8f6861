/*
 * Declares a separate PlayerDeckViewHolder subtype with no added behaviour, forwarding every
 * constructor argument unchanged.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.ViewGroup
import com.zendevia.di.scope.DiScope
import kotlinx.coroutines.CoroutineScope

internal class DeckSubtitleBackgroundViewHolder(
    parent: ViewGroup,
    mainScope: CoroutineScope,
    diScopeProvider: () -> DiScope,
) : PlayerDeckViewHolder(
    parent,
    mainScope,
    diScopeProvider,
)
