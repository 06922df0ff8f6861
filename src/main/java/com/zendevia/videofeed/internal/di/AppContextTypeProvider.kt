package com.zendevia.videofeed.internal.di

import com.zendevia.datatracking.AppContextType
import com.zendevia.di.common.ParametersHolder

/**
 * Tracking labels the app context of an embed as an embedded grid.
 */
internal object AppContextTypeProvider : (ParametersHolder) -> AppContextType {
    /**
     * The parameters are ignored, and every call gives the same label.
     */
    override fun invoke(parameters: ParametersHolder): AppContextType = AppContextType.EMBED_GRID
}
