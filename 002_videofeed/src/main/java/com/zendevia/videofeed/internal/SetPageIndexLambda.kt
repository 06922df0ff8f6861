package com.zendevia.videofeed.internal

class SetPageIndexLambda(private val viewModel: VideoFeedViewModel, private val value: Int) {
    suspend operator fun invoke() {
        // Changing this moves the autoplay position used when items are built.
        viewModel.autoPlayPosition.value = value
    }
}
