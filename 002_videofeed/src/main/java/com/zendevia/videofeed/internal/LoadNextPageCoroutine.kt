/*
 * Fetches the next page of feed elements and turns the repository result into a view effect stored
 * in feedViewState. It sends LoadingIntent first and clears the previous effect, then awaits the
 * repository. On success or end of feed it sends a follow-up action and settles on IdleEffect.
 * Both error kinds are reported to errorReporter and become an ErrorState carrying a message.
 */
package com.zendevia.videofeed.internal

import com.zendevia.error.videofeed.VideoFeedError
import com.zendevia.feed.FeedResult

internal suspend fun VideoFeedStateHolder.loadNextPage() {
    sendAction(Action.LoadingIntent)
    // Cleared before the fetch so observers do not keep seeing the previous page's effect or error
    // while the request runs.
    updateState { copy(feedViewState = null) }
    val effect = when (val result = feedRepository.getMoreFeedElements()) {
        is FeedResult.EndOfFeed -> {
            sendAction(Action.EndOfFeedIntent)
            VideoFeedEffect.IdleEffect
        }

        is FeedResult.Error.NoInternetConnectionError -> {
            errorReporter.report(
                VideoFeedError.LoadingNextPageFailed(
                    cause = VideoFeedError.Cause.NO_INTERNET_CONNECTION
                )
            )
            VideoFeedEffect.ErrorState("No internet connection")
        }

        is FeedResult.Error.GeneralError -> {
            errorReporter.report(
                VideoFeedError.LoadingNextPageFailed(
                    cause = VideoFeedError.Cause.UNKNOWN,
                    message = result.e?.message ?: "Unknown error"
                )
            )
            // Uses the same fallback text as the report when the exception or its message is null,
            // so the report and the UI show the same message.
            VideoFeedEffect.ErrorState(result.e?.message ?: "Unknown error")
        }

        is FeedResult.Success -> {
            sendAction(Action.LoadDataIntent)
            VideoFeedEffect.IdleEffect
        }
    }
    // Written only after the when branch has finished, so any action sent in a branch is
    // dispatched before the new effect appears.
    updateState { copy(feedViewState = effect) }
}
