package com.zendevia.videofeed

/**
 * Requests the next page from the ViewModel.
 */
internal class LoadNextPageIfNeeded(private val feedView: FwVideoFeedView) : (() -> Unit) {
    override fun invoke() {
        // Only paginate when the feed has items, no max item count is set, and the feed is
        // either not fullscreen or in PiP.
        val adapter = feedView.binding.recyclerView.adapter!!

        if (adapter.itemCount > 0) {
            // Pagination is held back while a max item count is set, or in fullscreen unless PiP
            // is active.
            if (feedView.viewModel.maxItemCount == null &&
                (!feedView.viewModel.fullscreenStateHolder.isFullscreen(feedView.viewModel.embedInstanceId) ||
                        feedView.viewModel.pipObservable.isInPipMode(feedView.viewModel.embedInstanceId))
            ) {
                feedView.viewModel.fetchNextPage()
            }
        }
    }
}
