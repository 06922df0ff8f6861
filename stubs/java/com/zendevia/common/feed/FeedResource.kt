// Stand-in for the outside SDK's com.zendevia.common.feed.FeedResource: which feed a view shows.
package com.zendevia.common.feed

sealed class FeedResource {
    object Discovery : FeedResource()

    data class Channel(val channelId: String) : FeedResource()

    data class Playlist(val channelId: String, val playlistId: String) : FeedResource()

    data class SingleContent(val elementId: String) : FeedResource()

    data class PlaylistGroup(val playlistGroupId: String) : FeedResource()
}
