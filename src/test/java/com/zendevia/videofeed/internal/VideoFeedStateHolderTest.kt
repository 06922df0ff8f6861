/*
 * Tests VideoFeedStateHolder against a HostFeed that SdkStateHolder serves for the Discovery
 * resource, under Robolectric with the main looper driven by hand. Each test builds a holder in a
 * VideoFeedScope, collects its events into actions, starts it and fetches the first page. It then
 * drives paging with fetchNextPage, fetchFirstPage or resetPagingState and idles the looper before
 * checking the shown items, the loading flag and the emitted actions. Error and feed-load
 * listeners are added to the same scope before startHolder, so they also hear the first page.
 */
package com.zendevia.videofeed.internal

import android.os.Looper
import com.zendevia.common.SdkStateHolder
import com.zendevia.common.feed.FeedResource
import com.zendevia.common.feed.Video
import com.zendevia.di.common.provide
import com.zendevia.di.functions.scope
import com.zendevia.error.FwError
import com.zendevia.error.FwErrorObservable
import com.zendevia.error.videofeed.VideoFeedError
import com.zendevia.feed.FeedResult
import com.zendevia.feed.HostFeed
import com.zendevia.player.common.videoload.FeedLoadObservable
import com.zendevia.videofeed.internal.di.VideoFeedScope
import com.zendevia.videofeed.options.ViewOptionsMerger
import com.zendevia.viewoptions.ViewOptions
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoFeedStateHolderTest {

    /**
     * 25 videos in pages of 10 make pages of 10, 10 and 5, so the first page plus two next pages
     * show all 25 and a further request reaches the end.
     */
    private val videos = (0 until 25).map { Video("v$it", "Video $it") }
    /**
     * JUnit builds a fresh test instance per test method, so each test gets its own scope and its
     * own actions list.
     */
    private val scope = VideoFeedScope("embed-1", ViewOptionsMerger.mergeForInitialization(ViewOptions.Builder().build(), ViewOptions.Builder().build())).scope()
    private val actions = mutableListOf<FeedAction>()

    private fun startHolder(feed: HostFeed): VideoFeedStateHolder {
        // SdkStateHolder is a process-wide object, so each test must set its feed here before the
        // holder is provided from the scope.
        SdkStateHolder.initialize(mapOf(FeedResource.Discovery to feed))
        val holder: VideoFeedStateHolder = scope.provide()
        // The collector is launched before start and fetchPage, so it is in place for the first
        // actions; idle() then runs both the collection and the fetch.
        holder.mainScope.value.launch { holder.events.collect { actions += it } }
        holder.start()
        holder.fetchPage()
        idle()
        return holder
    }

    /**
     * Advances the paused main looper by one second and runs every task due, so posted coroutine
     * work finishes before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Ids of the feed items in the current view state, in display order.
     */
    private val VideoFeedStateHolder.shownIds get() = viewState.value.feedItems.map { it.feedElement.id }

    @Test
    fun theFirstPageReachesTheUiStateAsFeedItems() {
        val holder = startHolder(HostFeed(videos, pageSize = 10))

        assertEquals(videos.take(10).map { it.id }, holder.shownIds)
        assertEquals(false, holder.viewState.value.isLoading)
        // A first page with items emits exactly Loading then LoadData, and nothing more.
        assertEquals(listOf(LoadingAction.INSTANCE, LoadDataAction.INSTANCE), actions)
    }

    @Test
    fun nextPagesAppendUntilTheEndOfTheFeed() {
        val holder = startHolder(HostFeed(videos, pageSize = 10))
        repeat(4) {
            holder.fetchNextPage()
            idle()
        }
        assertEquals(videos.map { it.id }, holder.shownIds)
        // The fetch after the last 5 items reports EndOfFeed instead of appending.
        assertEquals(EndOfFeedAction.INSTANCE, actions.last())

        actions.clear()
        holder.fetchNextPage()
        idle()
        // Once the end is reached, another request emits no action at all.
        assertEquals(emptyList<FeedAction>(), actions)
    }

    @Test
    fun aNextPageIsNotAskedForWhileOneIsLoading() {
        val holder = startHolder(HostFeed(videos, pageSize = 10))
        holder.fetchNextPage()
        // The second call comes before idle(), while the first page request is still pending, so
        // only one page is added: 20 items, not 30.
        holder.fetchNextPage()
        idle()

        assertEquals(videos.take(20).map { it.id }, holder.shownIds)
    }

    @Test
    fun anEmptyFeedEndsOnItsFirstPage() {
        val holder = startHolder(HostFeed(emptyList()))

        assertEquals(emptyList<String>(), holder.shownIds)
        // An empty feed emits EmptyFeed in place of LoadData.
        assertEquals(listOf(LoadingAction.INSTANCE, EmptyFeedAction.INSTANCE), actions)
    }

    @Test
    fun failedPagesReachTheErrorListenerWithTheirCause() {
        val errors = mutableListOf<FwError>()
        scope.provide<FwErrorObservable>().addListener { errors += it }
        // HostFeed reads this mutable map, so entries put in after start make later requests for
        // that page index fail: key 1 is the second page, key 0 the first.
        val failingPages = mutableMapOf<Int, FeedResult.Error>()
        val holder = startHolder(HostFeed(videos, pageSize = 10, failingPages = failingPages))

        failingPages[1] = FeedResult.Error.GeneralError(IOException("timed out"))
        holder.fetchNextPage()
        idle()
        // The ui state carries the failure's exception message.
        assertEquals(ErrorResult("timed out"), holder.uiState.value)
        failingPages[0] = FeedResult.Error.NoInternetConnectionError
        holder.fetchFirstPage()
        idle()

        // A general error on a next page maps to LoadingNextPageFailed with its message and cause
        // UNKNOWN; no connection on the first page maps to LoadingFirstPageFailed with no message
        // and cause NO_INTERNET_CONNECTION.
        assertEquals(
            listOf(
                VideoFeedError.LoadingNextPageFailed("timed out", VideoFeedError.Cause.UNKNOWN),
                VideoFeedError.LoadingFirstPageFailed(null, VideoFeedError.Cause.NO_INTERNET_CONNECTION),
            ),
            errors,
        )
        // The loading flag is cleared after a failed page as well.
        assertEquals(false, holder.viewState.value.isLoading)
    }

    @Test
    fun eachLoadedElementReachesTheFeedLoadListenerOnce() {
        val reported = mutableListOf<String>()
        scope.provide<FeedLoadObservable>().addListener { infos -> reported += infos.map { it.id } }
        val holder = startHolder(HostFeed(videos, pageSize = 10))
        holder.fetchNextPage()
        idle()

        // Two pages give 20 ids, each reported once and in order.
        assertEquals(videos.take(20).map { it.id }, reported)
    }

    @Test
    fun aRefreshReloadsFromTheFirstPage() {
        val reported = mutableListOf<String>()
        scope.provide<FeedLoadObservable>().addListener { infos -> reported += infos.map { it.id } }
        // 15 videos make pages of 10 and 5, so the second next-page request reaches the end.
        val holder = startHolder(HostFeed(videos.take(15), pageSize = 10))
        repeat(2) {
            holder.fetchNextPage()
            idle()
        }

        // Paging is reset before the first page is fetched again; the shown items drop back to the
        // first 10.
        holder.resetPagingState()
        holder.fetchFirstPage()
        idle()
        assertEquals(videos.take(10).map { it.id }, holder.shownIds)
        // The feed starts again: its elements are new to the listener, and paging goes on.
        assertEquals(videos.take(15).map { it.id } + videos.take(10).map { it.id }, reported)
        holder.fetchNextPage()
        idle()
        // The next page after the reload adds the remaining 5.
        assertEquals(videos.take(15).map { it.id }, holder.shownIds)
    }
}
