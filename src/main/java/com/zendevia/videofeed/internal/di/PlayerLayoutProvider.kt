package com.zendevia.videofeed.internal.di

import com.zendevia.datatracking.PlayerLayout
import com.zendevia.di.common.ParametersHolder

/**
 * Tracking labels an embed's player as the fullscreen one it opens.
 */
internal object PlayerLayoutProvider : (ParametersHolder) -> PlayerLayout {
    /**
     * The parameters are ignored, and every call gives FULLSCREEN.
     */
    override fun invoke(parameters: ParametersHolder): PlayerLayout = PlayerLayout.FULLSCREEN
}
