// Stand-in for the outside SDK's com.zendevia.datatracking.FeedResourceInfoProvider: the feed type
// and ids that tracking reports for a feed resource.
package com.zendevia.datatracking

import com.zendevia.common.feed.FeedResource

class FeedResourceInfoProvider(feedResource: FeedResource) {
    val feedType: String = when (feedResource) {
        FeedResource.Discovery -> "discovery"
        is FeedResource.Channel -> "channel"
        is FeedResource.Playlist -> "playlist"
        is FeedResource.SingleContent -> "single_content"
        is FeedResource.PlaylistGroup -> "playlist_group"
    }
    val channelId: String? = (feedResource as? FeedResource.Channel)?.channelId
        ?: (feedResource as? FeedResource.Playlist)?.channelId
    val playlistId: String? = (feedResource as? FeedResource.Playlist)?.playlistId
}
