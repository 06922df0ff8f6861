/*
 * Marks the feed as loading, sets LoadingEffect, then starts loading the first page.
 */
package com.zendevia.videofeed.internal

class LoadingStateLambda(private val viewModel: VideoFeedViewModel) {
    suspend operator fun invoke() {
        viewModel.dispatch(LoadingAction)
        viewModel.mutableState.value = LoadingEffect
        viewModel.loadFirstPage()
    }
}
