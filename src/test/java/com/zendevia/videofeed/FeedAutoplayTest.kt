/*
 * Drives an autoplaying feed view in a Robolectric host and checks which player plays as the list
 * scrolls, as accessibility focus moves, as window focus, attachment and the on-screen share
 * change, during picture-in-picture, in a capped grid, and while a fullscreen player holds the
 * view's scope. Each test calls autoplayFeed to show and init the view, then waits on playingId,
 * which reads the orchestrator from the view's scope, before it acts. The host's feed has the
 * livestream "l1" at index 1, so scrolling there moves playback to the livestream player.
 */
package com.zendevia.videofeed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.common.feed.FeedLayout
import com.zendevia.datatracking.EventTracker
import com.zendevia.datatracking.TrackingEvent
import com.zendevia.di.DiManager
import com.zendevia.di.common.provide
import com.zendevia.player.common.PlayerOrchestrator
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.common.videoPlayer.AutoPlayerView
import com.zendevia.player.pager.PlayerActivity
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

@RunWith(RobolectricTestRunner::class)
class FeedAutoplayTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and a freshly
     * started SDK from FeedHost's init.
     */
    private val host = FeedHost()
    /**
     * The view exists before any test runs, but it is attached, directly or inside the container
     * passed as shownIn, only when autoplayFeed shows it.
     */
    private val view = FwVideoFeedView(host.activity)

    /**
     * PipObservable is called on its type, so its state outlives the test instance; leaving after
     * each test keeps the PiP test from reaching the next.
     */
    @After
    fun leavePip() = PipObservable.leave()

    /**
     * Shows the container before init, so the view is attached when its options arrive; autoplay
     * is on, two columns are set, and a maxItemCount of 4 is what makes the grid test's adapter
     * report four items.
     */
    private fun autoplayFeed(layout: FeedLayout = FeedLayout.HORIZONTAL, maxItemCount: Int? = null, shownIn: View = view) {
        host.show(shownIn)
        view.init(
            ViewOptions.Builder()
                .layoutOption(LayoutOption.Builder().feedLayout(layout).columnCount(2).build())
                .playerOption(PlayerOption.Builder().autoplay(true).build())
                .baseOption(BaseOption.Builder().maxItemCount(maxItemCount).build())
                .build(),
        )
    }

    /**
     * A getter, so each read resolves from whatever scope the view holds at that moment.
     */
    private val orchestrator get() = view.scope.provide<PlayerOrchestrator>()
    /**
     * Null unless a player exists and is playing; otherwise the id of what it plays, such as "v0"
     * for the first element.
     */
    private val playingId get() = orchestrator.currentPlayer?.takeIf { it.isPlaying }?.currentPlayable?.id

    /**
     * single throws unless exactly one holder on screen is bound at position, so the position must
     * be on screen when this is called.
     */
    private fun FwVideoFeedView.playerViewsAt(position: Int) =
        itemHolders.single { it.bindingAdapterPosition == position }.container.children.count { it is AutoPlayerView }

    /**
     * An offset of 0 puts the item at the list's start; idle then lets the layout run before
     * playback is checked.
     */
    private fun scrollTo(position: Int) {
        (view.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        host.idle()
    }

    /**
     * v0 plays first with its thumbnail hidden, a whole rebind keeps a single player view, moving
     * to v2 releases the first player, and moving to index 1 hands playback to the livestream
     * player.
     */
    @Test
    fun theFirstVisibleItemPlaysAndPlaybackFollowsTheScroll() {
        autoplayFeed()
        host.waitUntil { playingId == "v0" }
        val first = orchestrator.currentPlayer!!
        assertFalse(view.itemHolders.first().thumbnailView.isShown)
        // Bound again whole, the playing item still holds one player view.
        view.recyclerView.adapter!!.notifyItemChanged(0, "rebind")
        host.waitUntil { playingId == "v0" }
        assertEquals(1, view.playerViewsAt(0))

        scrollTo(2)
        host.waitUntil { playingId == "v2" }
        assertTrue(first.isReleased)

        scrollTo(1)
        // Index 1 is the host's livestream, so the check reads currentLivestreamPlayer, not
        // currentPlayer.
        host.waitUntil { orchestrator.currentLivestreamPlayer?.isPlaying == true }
        assertEquals("l1", orchestrator.currentLivestreamPlayer!!.livestreamId)
    }

    /**
     * With the shadow AccessibilityManager enabled and touch exploration on, autoplay is checked
     * to follow accessibility focus rather than the first visible item.
     */
    @Test
    fun withTalkbackOnAccessibilityFocusPicksTheItemAndAnItemLeavingTheScreenStops() {
        val manager = host.activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        shadowOf(manager).setEnabled(true)
        shadowOf(manager).setTouchExplorationEnabled(true)
        autoplayFeed()
        host.waitUntil { playingId == "v0" }

        val third = view.itemHolders.first { it.bindingAdapterPosition == 2 }.itemView
        third.requestAccessibilityFocus()
        third.createAccessibilityNodeInfo()
        host.waitUntil { playingId == "v2" }

        // At position 8 the focused item 2 is off screen, so nothing plays and the player it had
        // is released.
        scrollTo(8)
        host.waitUntil { playingId == null }
        assertTrue(orchestrator.currentPlayer!!.isReleased)
    }

    /**
     * The feed sits at 600 px above a 5000 px spacer in a ScrollView, so scrolling to 4000 moves
     * it wholly out of the viewport and scrolling back to 0 brings it in.
     */
    @Test
    fun playbackPausesAndResumesWithFocusAttachmentAndTheViewport() {
        val page = LinearLayout(host.activity).apply { orientation = LinearLayout.VERTICAL }
        page.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600))
        page.addView(View(host.activity), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5000))
        val scrollView = ScrollView(host.activity).apply { addView(page) }
        autoplayFeed(shownIn = scrollView)
        host.waitUntil { playingId == "v0" }
        val player = orchestrator.currentPlayer!!

        // The same player instance pauses on losing window focus and resumes on regaining it.
        view.onWindowFocusChanged(false)
        assertFalse(player.isPlaying)
        view.onWindowFocusChanged(true)
        assertTrue(player.isPlaying)

        // Detaching pauses; reattaching at index 0 with the same height and running the main
        // thread resumes it.
        page.removeView(view)
        assertFalse(player.isPlaying)
        page.addView(view, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600))
        host.idle()
        assertTrue(player.isPlaying)

        // Robolectric runs no traversal for a scroll alone, so each scroll asks for a layout too.
        view.setVisibilityTrackingEnabled(true)
        scrollView.scrollTo(0, 4000)
        scrollView.requestLayout()
        host.idle()
        assertFalse(player.isPlaying)
        scrollView.scrollTo(0, 0)
        scrollView.requestLayout()
        host.idle()
        assertTrue(player.isPlaying)
    }

    /**
     * Entering PiP for this feed's id releases the player, removes the player view from item 0 and
     * shows the item's pipView; regaining window focus during PiP still leaves nothing playing.
     */
    @Test
    fun enteringPipReleasesThePlayerCoversTheItemAndHoldsTheScroll() {
        autoplayFeed()
        host.waitUntil { playingId == "v0" }
        val player = orchestrator.currentPlayer!!

        PipObservable.enter(view.getFeedId())
        host.waitUntil { view.itemHolders.first().pipView.visibility == View.VISIBLE }
        assertTrue(player.isReleased)
        assertEquals(0, view.playerViewsAt(0))
        view.onWindowFocusChanged(true)
        host.idle()
        assertNull(playingId)

        // While in PiP, a new current index in the repository does not move the list, so no holder
        // at 7 appears.
        view.viewModel.feedRepository.currentFeedElementIndex.value = 7
        host.idle()
        assertTrue(view.itemHolders.none { it.bindingAdapterPosition == 7 })
    }

    @Test
    fun theExpandedGridWrapsItsContentLoadsNoMoreAndDrivesAutoplayAndImpressions() {
        // Capped at four items, the grid wraps its height to its content.
        autoplayFeed(FeedLayout.GRID, maxItemCount = 4)
        host.waitUntil { playingId == "v0" }
        assertFalse(view.itemHolders.first().thumbnailView.isShown)

        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.recyclerView.layoutParams.height)
        assertEquals(4, view.recyclerView.adapter!!.itemCount)
        val tracker = view.scope.provide<EventTracker>()
        host.waitUntil { TrackingEvent.FeedCreationImpression in tracker.trackedEvents }
        val thumbnails = tracker.trackedEvents.filterIsInstance<TrackingEvent.ThumbnailImpression>()
        assertTrue(thumbnails.flatMap { it.feedElements }.any { it.id == "v0" })
        // 100_000 px is far past any content, so a further page would load here if paging ran; the
        // repository still holds ten elements, one page at the host's default pageSize.
        view.recyclerView.scrollBy(0, 100_000)
        host.idle()
        assertEquals(10, view.viewModel.feedRepository.feedElements.value.size)

        (view.parent as ViewGroup).removeView(view)
        // Detaching the grid is checked to set the view model's autoplay-paused state.
        assertTrue(view.viewModel.isAutoplayPaused.value)
    }

    /**
     * A click starts PlayerActivity, built here from the started intent, which carries the feed's
     * scope id; while it lives, the feed scrolls to the repository's new index, and destroying the
     * view keeps the scope as its ParentScopeHolder's and marked dirty in DiManager.
     */
    @Test
    fun whileItsFullscreenPlayerIsOpenTheScopeIsHandedOverAndTheFeedFollowsIt() {
        autoplayFeed()
        host.waitUntil { view.itemHolders.isNotEmpty() }
        view.itemHolders.first().rootLayout.performClick()
        host.idle()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host.activity).nextStartedActivity).create()

        view.viewModel.feedRepository.currentFeedElementIndex.value = 7
        host.waitUntil { view.itemHolders.any { it.bindingAdapterPosition == 7 } }

        val scope = view.scope
        view.destroy()
        assertSame(scope, scope.provide<ParentScopeHolder>().scope)
        assertTrue(DiManager.isDirty(scope.scopeId))
        // The player activity is destroyed only after the checks on the scope it was handed.
        player.destroy()
    }
}
