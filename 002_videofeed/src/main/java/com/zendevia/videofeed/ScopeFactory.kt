/*
 * Creates the dependency-injection scope for a deck view from its embed instance id, view options
 * and host activity.
 */
package com.zendevia.videofeed

import com.zendevia.common.getActivity
import com.zendevia.di.functions.scope
import com.zendevia.di.scope.DiScope
import com.zendevia.videofeed.internal.di.VideoFeedScope

private class ScopeFactory(private val view: FwPlayerDeckView) : () -> DiScope {
    /**
     * Throws if the view has no activity.
     */
    override fun invoke(): DiScope = scope(
        VideoFeedScope(
            view.embedInstanceId,
            view.viewOptions,
            view.getActivity()!!
        )
    )
}
