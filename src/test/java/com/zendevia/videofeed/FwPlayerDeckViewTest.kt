/*
 * Robolectric tests that drive an FwPlayerDeckView inside a FeedHost activity. They check its
 * layout, paging, scope lifecycle, autoplay and inline playback, accessibility focus, mute and
 * full-screen controls, listener callbacks, event tracking and PiP. Most tests go through
 * shownDeck, which attaches the view, calls init with built ViewOptions and waits for two holders.
 * They then reach into the deck's dependency scope through provide to read the DeckPlayerManager,
 * PlayerOrchestrator, repository, tracker and audio state. The scope-derived properties are
 * getters, so each read goes to the deck's current scope, which a second init changes. The two
 * extensions at the end give every test ordered access to the RecyclerView and its bound item
 * holders.
 */
package com.zendevia.videofeed

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.analyticsevents.VideoInfo
import com.zendevia.common.feed.FeedLayout
import com.zendevia.datatracking.EventTracker
import com.zendevia.datatracking.TrackingEvent
import com.zendevia.datatracking.VisitorEvent
import com.zendevia.di.common.provide
import com.zendevia.error.FwError
import com.zendevia.error.sdk.SdkLevelError
import com.zendevia.error.videofeed.VideoFeedError
import com.zendevia.feed.FeedRepository
import com.zendevia.feed.FeedResult
import com.zendevia.feed.HostFeed
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.PlayerOrchestrator
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.pager.PlayerActivity
import com.zendevia.videofeed.internal.adapters.PlayerDeckAdapter
import com.zendevia.videofeed.internal.adapters.PlayerDeckViewHolder
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.viewoptions.BaseOption
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.PlayerOption
import com.zendevia.viewoptions.ViewOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FwPlayerDeckViewTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own host and deck.
     */
    private val host = FeedHost()
    /**
     * Built without attributes, so its layout comes only from the ViewOptions given to init; the
     * XML path is covered by the first test, which builds a view of its own.
     */
    private val deck = FwPlayerDeckView(host.activity)

    /**
     * PipObservable is reached statically, so its state outlives one test instance; leaving it
     * here keeps a test that entered PiP from affecting the next one.
     */
    @After
    fun leavePip() = PipObservable.leave()

    /**
     * The defaults give a horizontal deck with autoplay off and no item cap, since a null
     * maxItemCount leaves the cap unset. Calling this twice re-runs init on a view that is already
     * shown, which the scope test relies on.
     */
    private fun shownDeck(
        layout: LayoutOption = LayoutOption.Builder().feedLayout(FeedLayout.HORIZONTAL).build(),
        autoplay: Boolean = false,
        maxItemCount: Int? = null,
    ): FwPlayerDeckView {
        // Attached before init so the RecyclerView can lay out children, which deckHolders reads.
        host.show(deck)
        deck.init(
            ViewOptions.Builder()
                .layoutOption(layout)
                .playerOption(PlayerOption.Builder().autoplay(autoplay).build())
                .baseOption(BaseOption.Builder().maxItemCount(maxItemCount).build())
                .build(),
            host.activity.supportFragmentManager,
        )
        // Two holders are needed because tests index deckHolders[1], the livestream item of the
        // default feed, right after this returns.
        host.waitUntil { deck.deckHolders.size >= 2 }
        return deck
    }

    private val playerManager get() = deck.scope.provide<DeckPlayerManager>()
    private val orchestrator get() = deck.scope.provide<PlayerOrchestrator>()
    /**
     * Null unless there is a current player, it is playing and it has a playable, so comparing
     * with an id also proves that playback is running.
     */
    private val playingId get() = orchestrator.currentPlayer?.takeIf { it.isPlaying }?.currentPlayable?.id
    /**
     * The holder the DeckPlayerManager has given the player to, or null; a non-null owner of any
     * other type makes the cast throw ClassCastException.
     */
    private val owner get() = playerManager.uiState.value.owner as PlayerDeckViewHolder?
    private val itemCount get() = deck.recyclerView.adapter!!.itemCount

    /**
     * Puts the given adapter position at the leading edge with no offset; the cast also holds for
     * grids, because GridLayoutManager extends LinearLayoutManager.
     */
    private fun scrollTo(position: Int) {
        (deck.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        host.idle()
    }

    /**
     * Scrolls 100,000 px along x only, which assumes a horizontal deck; RecyclerView stops the
     * scroll at the last item, so this reaches the end of any loaded list.
     */
    private fun scrollToEnd() {
        deck.recyclerView.scrollBy(100_000, 0)
        host.idle()
    }

    @Test
    fun initShowsAHorizontalDeckFromXmlAndAGridFromViewOptions() {
        // The XML attribute sets the feed layout to horizontal before any ViewOptions exist.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fw_feedLayout, "horizontal").build()
        val deck = FwPlayerDeckView(host.activity, attrs)
        host.show(deck)
        // Null options leave the layout to the attributes given to the constructor.
        deck.init(null, host.activity.supportFragmentManager)
        host.waitUntil { deck.deckHolders.isNotEmpty() }
        assertEquals(RecyclerView.HORIZONTAL, (deck.recyclerView.layoutManager as LinearLayoutManager).orientation)
        // The first holder's content description begins with the first element's title.
        assertTrue(deck.deckHolders.first().itemView.contentDescription.startsWith("Video 0"))

        // A second init on the same view passes a three-column grid, and the assertion below shows
        // that these options win over the attribute layout.
        deck.init(ViewOptions.Builder().layoutOption(LayoutOption.Builder().feedLayout(FeedLayout.GRID).columnCount(3).build()).build(), host.activity.supportFragmentManager)
        // Three holders fill the first grid row before the span count is checked.
        host.waitUntil { deck.deckHolders.size >= 3 }
        assertEquals(3, (deck.recyclerView.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun scrollingLoadsTheNextPageWithARailWhileItLoadsAndRefreshStartsOver() {
        shownDeck()
        // The default feed's first page holds 10 items.
        assertEquals(10, itemCount)
        deck.recyclerView.scrollBy(100_000, 0)
        // stepUntil is used instead of waitUntil to catch the short-lived state in which one extra
        // row, index 10, is appended while the next page loads.
        host.stepUntil { itemCount == 11 }
        // The appended row has view type 0, the type this test expects for the loading rail.
        assertEquals(0, deck.recyclerView.adapter!!.getItemViewType(10))
        // While a later page loads, only the rail shows progress; the deck's progressBar stays
        // hidden.
        assertFalse(deck.findViewById<View>(R.id.progressBar)!!.isShown)
        // 20 is two pages of 10 once the rail has been replaced by the new items.
        host.waitUntil { itemCount == 20 }
        assertTrue(deck.deckHolders.isNotEmpty())

        deck.refresh()
        host.waitUntil { itemCount == 10 }
        // After refresh the list holds the first page again, starting from v0.
        assertEquals("v0", (deck.recyclerView.adapter as PlayerDeckAdapter).currentList.first().feedElement.id)
    }

    @Test
    fun withAMaxItemCountScrollingLoadsNoMore() {
        shownDeck(maxItemCount = 4)
        scrollToEnd()
        host.idle()
        // The adapter shows 4 items while the repository still holds the whole first page of 10,
        // and scrolling to the end fetched nothing further.
        assertEquals(4, itemCount)
        assertEquals(10, deck.scope.provide<FeedRepository>().feedElements.value.size)
    }

    @Test
    fun aSecondInitAndDestroyReleaseTheFirstScope() {
        shownDeck()
        // Captured from the first scope so that its release can be checked after the second init.
        val firstAudio = deck.scope.provide<AudioStateObservable>()
        val firstId = deck.getFeedId()
        shownDeck()
        // The second init released the first scope's audio state and produced a different feed id.
        assertTrue(firstAudio.isReleased)
        assertFalse(firstId == deck.getFeedId())
        val secondAudio = deck.scope.provide<AudioStateObservable>()

        // destroy releases the current scope's audio state and detaches the adapter from the
        // RecyclerView.
        deck.destroy()
        assertTrue(secondAudio.isReleased)
        assertNull(deck.recyclerView.adapter)
    }

    @Test
    fun theFirstItemAutoplaysATapPlaysInlineAndAnItemLeavingTheRangeStops() {
        shownDeck(autoplay = true)
        // With autoplay on, the first item starts playing without any tap.
        host.waitUntil { playingId == "v0" }
        assertEquals(0, owner!!.bindingAdapterPosition)
        // Bound again whole, the playing item still holds one player view.
        deck.recyclerView.adapter!!.notifyItemChanged(0, "rebind")
        host.waitUntil { playingId == "v0" }
        // A child count of exactly 1 rules out both a lost player view and a duplicated one after
        // the full rebind.
        assertEquals(1, deck.deckHolders.first().binding.playerContainer.childCount)

        // Losing window focus pauses the player and regaining it resumes the same item; leaving
        // and re-entering the viewport below behave the same way.
        deck.onWindowFocusChanged(false)
        assertFalse(orchestrator.currentPlayer!!.isPlaying)
        deck.onWindowFocusChanged(true)
        assertEquals("v0", playingId)
        deck.onViewPortLeft()
        assertFalse(orchestrator.currentPlayer!!.isPlaying)
        deck.onViewPortEntered()
        assertEquals("v0", playingId)

        val live = deck.deckHolders[1]
        // Item 1 is the livestream l1; tapping its thumbnail starts the livestream player and
        // moves ownership to that holder.
        live.binding.thumbnail.performClick()
        host.waitUntil { orchestrator.currentLivestreamPlayer?.isPlaying == true }
        assertEquals("l1", orchestrator.currentLivestreamPlayer!!.livestreamId)
        assertSame(live, owner)

        // Position 8 pushes item 1 out of range; the wait ends once the owner is off position 1,
        // including a null owner, since null != 1 holds.
        scrollTo(8)
        host.waitUntil { owner?.bindingAdapterPosition != 1 }
        assertFalse(orchestrator.currentLivestreamPlayer?.isPlaying == true)
    }

    @Test
    fun withTalkbackOnFocusMovesAutoplayToTheItemWhoseClickIsLabelled() {
        val manager = host.activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // The shadow AccessibilityManager reports both accessibility and touch exploration as
        // enabled.
        shadowOf(manager).setEnabled(true)
        shadowOf(manager).setTouchExplorationEnabled(true)
        shownDeck(autoplay = true)
        host.waitUntil { playingId == "v0" }

        val live = deck.deckHolders[1].itemView
        // Here accessibility focus, not a tap, is what moves playback to the livestream item.
        live.requestAccessibilityFocus()
        val info = live.createAccessibilityNodeInfo()
        host.waitUntil { orchestrator.currentLivestreamPlayer?.isPlaying == true }
        // single throws unless the node has exactly one click action; its label must be the
        // watch-livestream string.
        val click = info.actionList.single { it.id == AccessibilityNodeInfo.ACTION_CLICK }
        assertEquals(host.activity.getString(R.string.fw_video_feed__talkback_watch_livestream), click.label)
    }

    @Test
    fun theMuteToggleChangesTheAudioStateThePlayerTheIconAndTheTalkbackText() {
        shownDeck(autoplay = true)
        host.waitUntil { playingId == "v0" }
        val toggle = deck.deckHolders.first().binding.titleBar.muteToggle
        val audio = deck.scope.provide<AudioStateObservable>()
        // The start state is read rather than assumed, so the test holds for either default of
        // AudioStateObservable.
        val wasMuted = audio.isMuted()
        toggle.performClick()
        host.idle()

        assertEquals(!wasMuted, audio.isMuted())
        assertEquals(audio.isMuted(), orchestrator.currentPlayer!!.isMuted)
        // The icon shows the current state while the TalkBack text names what a tap would do: when
        // muted, the mute icon pairs with the unmute description.
        val (icon, text) = if (audio.isMuted()) {
            R.drawable.fw_video_feed__ic_deck_mute to com.zendevia.player.common.R.string.fw_player_common__talkback_playback_unmute_btn
        } else {
            R.drawable.fw_video_feed__ic_deck_unmute to com.zendevia.player.common.R.string.fw_player_common__talkback_playback_mute_btn
        }
        assertEquals(icon, shadowOf(toggle.drawable).createdFromResId)
        assertEquals(host.activity.getString(text), toggle.contentDescription)
    }

    @Test
    fun theFullScreenButtonOpensThePlayerUnlessTheHostConsumesTheClick() {
        val clicks = mutableListOf<Pair<Int, VideoInfo>>()
        var consume = true
        // The listener's return value decides who handles the click: true means the host consumed
        // it and the deck starts nothing.
        deck.setOnClickFeedItemListener { index, info -> clicks += index to info; consume }
        shownDeck()
        val fullScreen = deck.deckHolders[0].binding.titleBar.fullScreen
        fullScreen.performClick()
        host.idle()
        assertNull(shadowOf(host.activity).nextStartedActivity)

        consume = false
        // Moves the main looper clock on by one second, so the second click comes a second after
        // the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fullScreen.performClick()
        host.idle()
        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        // The intent carries this deck's scope id and item index 0.
        assertEquals(deck.scope.scopeId, intent.getStringExtra(PlayerActivity.EXTRA_EMBED_INSTANCE_ID))
        assertEquals(0, intent.getIntExtra(PlayerActivity.EXTRA_VIDEO_INDEX, -1))
        // Opening the player flags the orchestrator to re-sync when the player closes.
        assertTrue(orchestrator.isReSyncRequiredOnClose)
        // The listener hears both clicks, the one the host consumed and the one it let through.
        assertEquals(listOf(0 to "v0", 0 to "v0"), clicks.map { it.first to it.second.id })
        // single proves that exactly one VideoClicked event was tracked across the two clicks.
        val clicked = deck.scope.provide<EventTracker>().trackedEvents.filterIsInstance<VisitorEvent.VideoClicked>().single()
        assertEquals("v0", clicked.playable.id)
    }

    @Test
    fun theListenersHearErrorsLoadsAndStatesAndImpressionsAreTracked() {
        val errors = mutableListOf<FwError>()
        val loaded = mutableListOf<String>()
        val states = mutableListOf<FeedViewState>()
        deck.setOnErrorListener { errors += it }
        deck.setOnFeedLoadListener { infos -> loaded += infos.map { it.id } }
        deck.setOnFeedViewStateListener { states += it }
        // With the SDK stopped, init reports SdkNotInitialized through the error listener.
        host.stopSdk()
        deck.init(null, host.activity.supportFragmentManager)
        assertEquals(listOf<FwError>(SdkLevelError.SdkNotInitialized), errors)

        // Twelve elements give a first page of 10 and a second page of 2.
        host.startSdk(HostFeed(host.elements.take(12)))
        shownDeck()
        assertEquals(host.elements.take(10).map { it.id }, loaded)
        val tracked = deck.scope.provide<EventTracker>().trackedEvents
        assertTrue(TrackingEvent.EmbedInstanceCreatedImpression in tracked)
        assertTrue(TrackingEvent.FeedCreationImpression in tracked)
        assertTrue(tracked.filterIsInstance<TrackingEvent.ThumbnailImpression>().flatMap { it.feedElements }.any { it.id == "v0" })
        scrollToEnd()
        host.waitUntil { itemCount == 12 }
        scrollToEnd()
        // Six states: Loading then LoadData for each of the two pages, then Loading and EndOfFeed
        // for a third request that finds nothing more.
        host.waitUntil { states.size == 6 }
        assertEquals(
            listOf(FeedViewState.Loading, FeedViewState.LoadData, FeedViewState.Loading, FeedViewState.LoadData, FeedViewState.Loading, FeedViewState.EndOfFeed),
            states,
        )

        states.clear()
        // An empty feed yields Loading followed by EmptyFeed.
        host.startSdk(HostFeed(emptyList()))
        deck.init(null, host.activity.supportFragmentManager)
        host.waitUntil { states.size == 2 }
        assertEquals(listOf(FeedViewState.Loading, FeedViewState.EmptyFeed), states)

        errors.clear()
        // Page 0 fails with no connection, which the deck reports as LoadingFirstPageFailed with
        // cause NO_INTERNET_CONNECTION.
        host.startSdk(HostFeed(host.elements, failingPages = mapOf(0 to FeedResult.Error.NoInternetConnectionError)))
        deck.init(null, host.activity.supportFragmentManager)
        host.waitUntil { errors.isNotEmpty() }
        assertEquals(listOf<FwError>(VideoFeedError.LoadingFirstPageFailed(null, VideoFeedError.Cause.NO_INTERNET_CONNECTION)), errors)
    }

    @Test
    fun enteringPipShowsTheCoverAndStopsThePlayer() {
        shownDeck(autoplay = true)
        host.waitUntil { playingId == "v0" }
        // PiP is entered for this deck's own feed id; the first item then shows its cover and
        // playingId becomes null.
        PipObservable.enter(deck.getFeedId())
        host.waitUntil { deck.deckHolders.first().binding.pipCover.isShown }
        assertNull(playingId)
    }
}

/**
 * Throws NullPointerException when the deck has no view with this id.
 */
internal val FwPlayerDeckView.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!

/** The deck item holders on screen, in adapter order. */
internal val FwPlayerDeckView.deckHolders: List<PlayerDeckViewHolder>
    get() = (0 until recyclerView.childCount)
        .mapNotNull { recyclerView.getChildViewHolder(recyclerView.getChildAt(it)) as? PlayerDeckViewHolder }
        .sortedBy { it.bindingAdapterPosition }
