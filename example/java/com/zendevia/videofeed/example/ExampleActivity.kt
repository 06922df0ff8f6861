/*
 * Initializes the SDK with a twelve-element feed built from bundled titles and thumbnails, then
 * inflates a feed view and a deck view and records each listener callback as one line in received.
 * Each view gets its listeners before its init call, and the SDK is initialized before the layout
 * is inflated.
 */
package com.zendevia.videofeed.example

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zendevia.common.SdkStateHolder
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.FeedResource
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.feed.HostFeed
import com.zendevia.videofeed.FwPlayerDeckView
import com.zendevia.videofeed.FwVideoFeedView
import com.zendevia.videofeed.R
import java.io.File

/**
 * The host app's part: starts the SDK with the feed it ships, and shows the views of its layout.
 */
class ExampleActivity : FragmentActivity() {
    lateinit var feedView: FwVideoFeedView
    lateinit var deckView: FwPlayerDeckView

    /** What the host's listeners were told, in order. */
    val received = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView so the views inflated from the layout get
        // this theme.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        // The Discovery resource gets the locally built list; twelve elements at a page size of 8
        // make more than one page.
        SdkStateHolder.initialize(mapOf(FeedResource.Discovery to HostFeed(feed(), pageSize = 8)))
        setContentView(R.layout.example_activity)
        feedView = requireViewById(R.id.example_feed)
        // Each listener appends one line naming what it got, so received keeps the order in which
        // callbacks came.
        feedView.setOnErrorListener { received += "error: ${it::class.simpleName}" }
        feedView.setOnFeedViewStateListener { received += "feed state: ${it::class.simpleName}" }
        feedView.setOnFeedLoadListener { infos -> received += "loaded: ${infos.joinToString { it.caption }}" }
        feedView.setOnClickFeedItemListener { index, info ->
            received += "clicked $index: ${info.caption}"
            false
        }
        feedView.init()
        deckView = requireViewById(R.id.example_deck)
        // The deck's lines carry a deck prefix to tell them apart from the feed's.
        deckView.setOnFeedViewStateListener { received += "deck state: ${it::class.simpleName}" }
        deckView.init(null, supportFragmentManager)
    }

    /** A dozen elements: videos, and a livestream on air and a replay among them. */
    private fun feed(): List<FeedElement> = TITLES.mapIndexed { index, title ->
        val thumbnail = thumbnail(index)
        // Every index gets a video; index 5, for example, gives id video-5 with a 35.0 duration.
        val video = Video("video-$index", title, posterUrl = thumbnail, duration = 30.0 + index)
        // Index 2 becomes a livestream on air and index 7 a replay, each keeping that index's
        // video as its trailer.
        when (index) {
            2 -> Livestream("live-$index", title, LivestreamStatus.ACTIVE, trailer = video, posterUrl = thumbnail)
            7 -> Livestream("live-$index", title, LivestreamStatus.REPLAY, trailer = video, posterUrl = thumbnail)
            else -> video
        }
    }

    /** Copies a shipped thumbnail to a local file, for the image loader. */
    private fun thumbnail(index: Int): String {
        // Each call copies the asset again, overwriting any earlier copy; use closes both streams
        // even when the copy fails.
        val file = File(cacheDir, "thumbnail_$index.png")
        assets.open("thumbnails/thumbnail_$index.png").use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }

    private companion object {
        val TITLES = listOf(
            "Morning run", "Pasta in ten minutes", "Live: city marathon", "Desk setup tour",
            "Rainy day playlist", "Street food night", "Three-step skincare", "Replay: launch event",
            "Learning to skate", "Balcony garden", "Weekend hike", "Coffee art basics",
        )
    }
}
