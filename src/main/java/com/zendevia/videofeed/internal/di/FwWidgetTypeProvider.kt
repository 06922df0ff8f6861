package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder
import com.zendevia.player.common.tracking.FWWidgetType

/**
 * Tracking labels the players of an embed as the feed widget's.
 */
internal object FwWidgetTypeProvider : (ParametersHolder) -> FWWidgetType {
    /**
     * The parameters are ignored, and every call gives FEED.
     */
    override fun invoke(parameters: ParametersHolder): FWWidgetType = FWWidgetType.FEED
}
