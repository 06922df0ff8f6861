package com.zendevia.videofeed.internal.adapters

import android.view.View

/**
 * No-op view action, used as the default accessibility focus action of [BaseVideoFeedAdapter].
 */
internal object NoOpItemViewAction : (View, Int) -> Unit {
    /**
     * Shared singleton, so a default action allocates nothing per adapter.
     */
    override fun invoke(view: View, position: Int) { /* no-op */ }
}
