package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder
import com.zendevia.player.common.tracking.ShareTracker

/**
 * The deck's share tracker, for the SDK's share feature.
 */
internal object ShareTrackerProvider : (ParametersHolder) -> ShareTracker {
    /**
     * Every resolution makes a new tracker.
     */
    override fun invoke(parameters: ParametersHolder): ShareTracker = ShareTracker()
}
