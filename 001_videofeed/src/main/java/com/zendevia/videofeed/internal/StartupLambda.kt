/*
 * When invoked, it only calls the holder's trackSeenElements.
 */
package com.zendevia.videofeed.internal

internal class StartupLambda(private val viewModel: VideoFeedStateHolder) {
    suspend operator fun invoke() {
        viewModel.trackSeenElements()
    }
}
