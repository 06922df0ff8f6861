/*
 * Checks the listeners and hooks a host app uses on a feed view: item clicks and the player or
 * launcher they start, feed view states through paging, refresh and re-init, errors, load
 * callbacks, impression tracking, locale, the lifecycle-aware wrapper and the builder functions.
 * shownFeed shows a horizontal feed and waits for two holders, so listeners set before calling it
 * see the first load. Several tests restart the SDK with a HostFeed of their own before the init
 * that should load from it.
 */
package com.zendevia.videofeed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.zendevia.analyticsevents.VideoInfo
import com.zendevia.common.feed.FeedResource
import com.zendevia.common.feed.Video
import com.zendevia.common.locale.LocaleController
import com.zendevia.datatracking.EventTracker
import com.zendevia.datatracking.TrackedEvent
import com.zendevia.datatracking.TrackingEvent
import com.zendevia.datatracking.VisitorEvent
import com.zendevia.di.common.provide
import com.zendevia.error.FwError
import com.zendevia.error.sdk.SdkLevelError
import com.zendevia.error.videofeed.VideoFeedError
import com.zendevia.feed.FeedResult
import com.zendevia.feed.HostFeed
import com.zendevia.player.pager.PlayerActivity
import com.zendevia.player.pager.PlaylistGroupPlayerLauncher
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.ViewOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import com.zendevia.common.feed.FeedLayout

@RunWith(RobolectricTestRunner::class)
class FeedViewListenersTest {

    /**
     * JUnit makes a new instance per test, so each test starts the SDK afresh on the host's 30
     * elements.
     */
    private val host = FeedHost()

    /**
     * Init and the first load happen inside, so listeners must be set before the view is passed;
     * waiting for two holders puts index 1, the livestream, on screen for the click tests.
     */
    private fun shownFeed(view: FwVideoFeedView = FwVideoFeedView(host.activity)): FwVideoFeedView {
        host.show(view)
        view.init(ViewOptions.Builder().layoutOption(LayoutOption.Builder().feedLayout(FeedLayout.HORIZONTAL).build()).build())
        host.waitUntil { view.itemHolders.size >= 2 }
        return view
    }

    /**
     * Reads the tracker of the scope the view holds at the time of the call, so after a re-init it
     * is a different scope's events, which the impression test relies on.
     */
    private fun FwVideoFeedView.tracked(): List<TrackedEvent> = scope.provide<EventTracker>().trackedEvents

    /**
     * Clicking holder 1 opens PlayerActivity with the scope id as embed instance id, the feed id
     * as parent, index 1 and the FEED_VIEW entry point; both listeners hear "l1", and one
     * VideoClicked event lists v0 and l1 among the visible elements.
     */
    @Test
    fun aClickOpensThePlayerAndTellsTheHost() {
        val view = FwVideoFeedView(host.activity)
        val clicks = mutableListOf<Pair<Int, VideoInfo>>()
        val deprecatedClicks = mutableListOf<FeedItemClickListener.FeedItem>()
        // Returning false leaves the click unconsumed, so the player still opens and the
        // deprecated listener is still called.
        view.setOnClickFeedItemListener { index, info -> clicks += index to info; false }
        @Suppress("DEPRECATION")
        view.setOnFeedItemClickListener(object : FeedItemClickListener {
            override fun onItemClicked(feedItem: FeedItemClickListener.FeedItem) {
                deprecatedClicks += feedItem
            }
        })
        shownFeed(view)

        view.itemHolders[1].rootLayout.performClick()
        host.idle()

        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(view.scope.scopeId, intent.getStringExtra(PlayerActivity.EXTRA_EMBED_INSTANCE_ID))
        assertEquals(view.getFeedId(), intent.getStringExtra(PlayerActivity.EXTRA_PARENT_EMBED_INSTANCE_ID))
        assertEquals(1, intent.getIntExtra(PlayerActivity.EXTRA_VIDEO_INDEX, -1))
        assertEquals(PlayerActivity.EntryPoint.FEED_VIEW.name, intent.getStringExtra(PlayerActivity.EXTRA_ENTRY_POINT))
        assertEquals(listOf(1 to "l1"), clicks.map { (index, info) -> index to info.id })
        assertEquals(listOf("l1"), deprecatedClicks.map { it.id })
        val clicked = view.tracked().filterIsInstance<VisitorEvent.VideoClicked>().single()
        assertEquals("l1", clicked.playable.id)
        assertTrue(clicked.visibleFeedElements.containsAll(listOf("v0", "l1")))
    }

    @Test
    fun theHostCanConsumeAClick() {
        val view = FwVideoFeedView(host.activity)
        var deprecatedClicks = 0
        // Returning true consumes the click: no activity starts and the deprecated listener is
        // never called.
        view.setOnClickFeedItemListener { _, _ -> true }
        @Suppress("DEPRECATION")
        view.setOnFeedItemClickListener(object : FeedItemClickListener {
            override fun onItemClicked(feedItem: FeedItemClickListener.FeedItem) {
                deprecatedClicks++
            }
        })
        shownFeed(view).itemHolders[0].rootLayout.performClick()
        host.idle()

        assertNull(shadowOf(host.activity).nextStartedActivity)
        assertEquals(0, deprecatedClicks)
    }

    @Test
    fun aPlaylistGroupElementOpensThroughItsLauncher() {
        // Put first in the feed so holder 0 is this PlaylistGroup element; its channelId and
        // sourcePlaylistId are what the launcher's intent is checked to carry.
        val element = Video("g0", "Group 0", feedResource = FeedResource.PlaylistGroup("group"), sourcePlaylistId = "playlist", channelId = "channel")
        host.startSdk(HostFeed(listOf(element) + host.elements))
        val view = shownFeed()
        view.itemHolders[0].rootLayout.performClick()
        host.idle()

        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals("channel", intent.getStringExtra(PlaylistGroupPlayerLauncher.EXTRA_CHANNEL_ID))
        assertEquals("playlist", intent.getStringExtra(PlaylistGroupPlayerLauncher.EXTRA_SOURCE_PLAYLIST_ID))
    }

    @Test
    fun theFeedViewStateListenerFollowsThePages() {
        val states = mutableListOf<FeedViewState>()
        // Mutable and handed to HostFeed, so a page can be made to fail later without restarting
        // the SDK.
        val failingPages = mutableMapOf<Int, FeedResult.Error>()
        // 12 elements at page size 10 give a full first page, a second of 2 and then nothing, so
        // the states run Loading, LoadData twice, then Loading, EndOfFeed.
        host.startSdk(HostFeed(host.elements.take(12), pageSize = 10, failingPages = failingPages))
        val view = FwVideoFeedView(host.activity)
        view.setOnFeedViewStateListener { states += it }
        shownFeed(view)
        repeat(2) {
            view.viewModel.fetchNextPage()
            host.waitUntil { !view.viewModel.viewState.value.isLoading }
        }
        assertEquals(
            listOf(FeedViewState.Loading, FeedViewState.LoadData, FeedViewState.Loading, FeedViewState.LoadData, FeedViewState.Loading, FeedViewState.EndOfFeed),
            states,
        )

        states.clear()
        // Page 0 now fails, so refresh gives Loading then an Error carrying the exception's
        // message, "offline".
        failingPages[0] = FeedResult.Error.GeneralError(IllegalStateException("offline"))
        view.refresh()
        host.waitUntil { states.size == 2 }
        assertEquals(listOf(FeedViewState.Loading, FeedViewState.Error("offline")), states)

        states.clear()
        // Re-init on an empty feed gives Loading then EmptyFeed.
        host.startSdk(HostFeed(emptyList()))
        view.init()
        host.waitUntil { states.size == 2 }
        assertEquals(listOf(FeedViewState.Loading, FeedViewState.EmptyFeed), states)
    }

    @Test
    fun theErrorListenerHearsOfAnSdkNotStartedAndOfFailedPagesInEveryScope() {
        val errors = mutableListOf<FwError>()
        val view = FwVideoFeedView(host.activity)
        view.setOnErrorListener { errors += it }
        // stopSdk nulls the SDK's feeds by reflection, so both init and refresh report
        // SdkNotInitialized.
        host.stopSdk()
        view.init()
        view.refresh()
        // No main-thread run happens between the calls and this check, so both errors arrive
        // during the calls themselves.
        assertEquals(listOf(SdkLevelError.SdkNotInitialized, SdkLevelError.SdkNotInitialized), errors)

        errors.clear()
        // Page 0 fails with no connection; each of the two inits reports LoadingFirstPageFailed,
        // so the error listener stays on the view across re-inits.
        host.startSdk(HostFeed(host.elements, failingPages = mapOf(0 to FeedResult.Error.NoInternetConnectionError)))
        host.show(view)
        view.init()
        host.waitUntil { errors.isNotEmpty() }
        view.init()
        host.waitUntil { errors.size == 2 }
        val failure = VideoFeedError.LoadingFirstPageFailed(null, VideoFeedError.Cause.NO_INTERNET_CONNECTION)
        assertEquals(listOf(failure, failure), errors)
    }

    @Test
    fun eachShownElementReachesTheFeedLoadListenerOnce() {
        val loaded = mutableListOf<String>()
        val view = FwVideoFeedView(host.activity)
        view.setOnFeedLoadListener { infos -> loaded += infos.map { it.id } }
        shownFeed(view)
        view.viewModel.fetchNextPage()
        // fetchNextPage brings a second page of ten, for 20 ids in all; the extra idle lets any
        // repeated callback land before the check, which would then fail on size.
        host.waitUntil { loaded.size == 20 }
        host.idle()

        assertEquals(host.elements.take(20).map { it.id }, loaded)
    }

    @Test
    fun impressionsAreTrackedOncePerViewAndForTheThumbnailsOnScreen() {
        val view = shownFeed()
        // Taken before re-init, so these are the first scope's events: one
        // EmbedInstanceCreatedImpression, a feed creation impression, and thumbnails including v0
        // and l1 but not v9.
        val firstScopeEvents = view.tracked()
        view.init()
        host.waitUntil { view.itemHolders.isNotEmpty() }

        assertEquals(1, firstScopeEvents.count { it == TrackingEvent.EmbedInstanceCreatedImpression })
        assertTrue(TrackingEvent.FeedCreationImpression in firstScopeEvents)
        val thumbnails = firstScopeEvents.filterIsInstance<TrackingEvent.ThumbnailImpression>().flatMap { it.feedElements }
        assertTrue(thumbnails.map { it.id }.containsAll(listOf("v0", "l1")))
        assertTrue(thumbnails.none { it.id == "v9" })
        // The new scope's tracker has no EmbedInstanceCreatedImpression, so that impression counts
        // once per view, not per init.
        assertEquals(0, view.tracked().count { it == TrackingEvent.EmbedInstanceCreatedImpression })
    }

    @Test
    fun theLocaleReachesTheLocaleControllerOnInit() {
        // The default locale is JVM-wide, so the finally puts it back for the tests after this
        // one.
        val defaultLocale = Locale.getDefault()
        Locale.setDefault(Locale.FRANCE)
        try {
            assertEquals(Locale.FRANCE, shownFeed().scope.provide<LocaleController>().locale)
        } finally {
            Locale.setDefault(defaultLocale)
        }
    }

    @Test
    @Suppress("DEPRECATION")
    fun theLifecycleAwareViewShowsTheFeedAndIsDestroyedWithItsLifecycle() {
        // A hand-made LifecycleOwner lets the test move its registry's state directly.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val view = FwLifecycleAwareVideoFeedView(host.activity)
        val states = mutableListOf<FeedViewState>()
        view.setOnFeedViewStateListener { states += it }
        host.show(view)
        view.init(null, owner.lifecycle)
        // The lifecycle-aware view holds its FwVideoFeedView as child 0.
        val inner = view.getChildAt(0) as FwVideoFeedView
        host.waitUntil { inner.itemHolders.isNotEmpty() }
        assertEquals(FeedViewState.LoadData, states.last())

        // Moving the owner to DESTROYED is checked, with no idle, to leave the adapter with no
        // bound holders.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertEquals(emptySet<Any>(), (inner.recyclerView.adapter as com.zendevia.videofeed.internal.adapters.BaseVideoFeedAdapter).boundHolders)
    }

    @Test
    fun theBuildersMakeAndInitTheView() {
        // The builders from a Context, an Activity and a Fragment each give a view whose context
        // is that activity; the GRID option given to the activity builder reaches the ViewOptions
        // in the view's scope.
        val fromContext = fwVideoFeedView(host.activity) {}
        val fromActivity = host.activity.fwVideoFeedView { viewOptions { layoutOption(LayoutOption.Builder().feedLayout(FeedLayout.GRID).build()) } }
        assertEquals(host.activity, fromContext.context)
        host.show(fromActivity)
        host.waitUntil { fromActivity.itemHolders.isNotEmpty() }
        assertEquals(FeedLayout.GRID, fromActivity.scope.provide<ViewOptions>().layoutOption.feedLayout)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it has its activity as context when the
        // builder runs.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        assertEquals(activity, fragment.fwVideoFeedView {}.context)
    }
}
