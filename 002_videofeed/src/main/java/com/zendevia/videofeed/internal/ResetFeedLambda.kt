package com.zendevia.videofeed.internal

class ResetFeedLambda(private val viewModel: VideoFeedViewModel) {
    suspend operator fun invoke() {
        viewModel.dispatch(ResumeAction)
        viewModel.mutableState.value = ErrorEffect
        // Data is cleared and this instance's PiP closed before the first page reloads.
        viewModel.feedRepository.clearData()
        viewModel.pipCommander.closePip(viewModel.embedInstanceId)
        viewModel.loadFirstPage()
    }
}
