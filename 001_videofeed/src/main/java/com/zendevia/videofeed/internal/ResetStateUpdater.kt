package com.zendevia.videofeed.internal

internal object ResetStateUpdater : ((State) -> State) {
    /**
     * Keeps every field except the view state, which becomes IdleEvent.
     */
    override fun invoke(feedState: State): State =
        feedState.copy(
            feedViewState = IdleEvent.INSTANCE
        )
}
