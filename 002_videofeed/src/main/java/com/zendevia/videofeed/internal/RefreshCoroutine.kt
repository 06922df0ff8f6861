/*
 * Reloads the feed: marks it loading, clears repository data, closes picture-in-picture, then
 * loads the first page.
 */
package com.zendevia.videofeed.internal

internal suspend fun VideoFeedStateHolder.refresh() {
    sendAction(LoadingIntent)
    updateState { it.copy(feedViewState = FeedViewState.Loading) }
    feedRepository.clearData()
    // close picture-in-picture
    pipCommander.closePip(embedInstanceId = embedInstanceId)
    // reload feeds
    loadFirstPage()
}
