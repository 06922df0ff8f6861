package com.zendevia.videofeed.internal

import com.zendevia.error.videofeed.VideoFeedError.Cause
import com.zendevia.error.videofeed.VideoFeedError.LoadingNextPageFailed
import com.zendevia.feed.FeedResult.EndOfFeed
import com.zendevia.feed.FeedResult.Error.GeneralError
import com.zendevia.feed.FeedResult.Error.NoInternetConnectionError
import com.zendevia.feed.FeedResult.Success

class LoadNextPageLambda(private val viewModel: VideoFeedViewModel) {
    suspend operator fun invoke() {
        // The loading action and effect are set before the repository call, so they apply even if
        // loading fails.
        viewModel.dispatch(LoadingAction)
        viewModel.mutableState.value = LoadingEffect

        when (val result = viewModel.feedRepository.getMoreFeedElements()) {
            is Success -> viewModel.dispatch(NextPageLoadedAction)
            is EndOfFeed -> viewModel.dispatch(EndOfFeedAction)
            is NoInternetConnectionError -> {
                viewModel.errorReporter.report(
                    LoadingNextPageFailed(cause = Cause.NO_INTERNET_CONNECTION)
                )

                viewModel.mutableState.value = ErrorState("No internet connection")
                // Returns early so the error state is not overwritten by IdleEffect below.
                return
            }

            is GeneralError -> {
                viewModel.errorReporter.report(
                    LoadingNextPageFailed(
                        message = result.e?.message ?: "Unknown error",
                        cause = Cause.UNKNOWN
                    )
                )

                // The message shown is the exception text, or "Unknown error" when there is none.
                viewModel.mutableState.value = ErrorState(result.e?.message ?: "Unknown error")
                return
            }

            else -> {}
        }

        // Reached after Success, EndOfFeed or any other result, never after an error.
        viewModel.mutableState.value = IdleEffect.INSTANCE
    }
}
