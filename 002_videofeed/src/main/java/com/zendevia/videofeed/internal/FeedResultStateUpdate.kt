/*
 * Maps one feed load result onto the state's feedViewState. Either error variant becomes an
 * ErrorState with a message, while EndOfFeed and Success both become the idle effect.
 */
package com.zendevia.videofeed.internal

import com.zendevia.feed.FeedResult

internal class FeedResultStateUpdate(
    private val result: FeedResult
) : (State) -> State {
    override fun invoke(state: State): State {
        // A GeneralError whose exception or message is null still gets the text Unknown error.
        return state.copy(
            feedViewState = when (result) {
                is FeedResult.Error.NoInternetConnectionError -> ErrorState("No internet connection")
                is FeedResult.Error.GeneralError -> ErrorState(result.e?.message ?: "Unknown error")
                is FeedResult.EndOfFeed, FeedResult.Success -> {
                    IdleEffect.INSTANCE
                }
            }
        )
    }
}
