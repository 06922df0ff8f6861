/*
 * Concrete PlayerDeckViewHolder that passes its parent, coroutine scope and DI provider straight
 * through, adding nothing.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope

internal class MainDeckViewHolder(parent: ViewGroup, mainScope: CoroutineScope, provider: DiScopeProvider) : PlayerDeckViewHolder(parent, mainScope, provider)
