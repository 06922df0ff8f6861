// Stand-in for the outside SDK's com.zendevia.common.feed elements: a video or a livestream of a
// feed, as the feed service serves them.
package com.zendevia.common.feed

import com.zendevia.common.cta.CallToAction
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.common.product.Product
import com.zendevia.common.video.Badge
import com.zendevia.common.video.ExternalMedia
import com.zendevia.common.video.VideoSubtitle

/** One poster image of an element, with its width over height. */
data class Poster(val url: String?, val aspectRatio: Double)

sealed class FeedElement {
    abstract val id: String
    abstract val caption: String
    abstract val feedResource: FeedResource
    abstract val posterUrl: String
    abstract val posterList: List<Poster>
    abstract val variant: String
    abstract val posterId: String?
    abstract val sourcePlaylistId: String?
    abstract val channelId: String?
    abstract val products: List<Product>
}

interface Streamable {
    val id: String
    val status: LivestreamStatus
}

data class Video(
    override val id: String,
    override val caption: String,
    override val posterUrl: String = "",
    override val feedResource: FeedResource = FeedResource.Discovery,
    override val posterList: List<Poster> = emptyList(),
    override val variant: String = "default",
    override val posterId: String? = null,
    override val sourcePlaylistId: String? = null,
    override val channelId: String? = null,
    override val products: List<Product> = emptyList(),
    val duration: Double? = null,
    val badge: Badge? = null,
    val externalMedia: ExternalMedia? = null,
    val callToAction: CallToAction? = null,
    val videoSubtitles: List<VideoSubtitle> = emptyList(),
) : FeedElement()

data class Livestream(
    override val id: String,
    override val caption: String,
    override val status: LivestreamStatus,
    val trailer: Video,
    val scheduledAtStr: String? = null,
    /** Where the live stream plays from. */
    val playbackUrl: String = "",
    override val posterUrl: String = "",
    override val feedResource: FeedResource = FeedResource.Discovery,
    override val posterList: List<Poster> = emptyList(),
    override val variant: String = "default",
    override val posterId: String? = null,
    override val sourcePlaylistId: String? = null,
    override val channelId: String? = null,
    override val products: List<Product> = emptyList(),
) : FeedElement(), Streamable
