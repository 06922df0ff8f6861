/*
 * Tests VideoFeedStore built in a VideoFeedActivityScope around a Robolectric activity. store()
 * serves a HostFeed in pages of 10, merges code options carrying an optional maxItemCount over
 * empty XML options, collects the store's events and loads the first page before returning. Tests
 * then call setIndex, loadMore and refresh, idling the main looper after each, and check the item
 * count, autoplay position, feed view state and emitted FeedUiState events.
 */
package com.zendevia.videofeed.internal

import android.app.Activity
import android.os.Looper
import com.zendevia.common.SdkStateHolder
import com.zendevia.common.feed.FeedResource
import com.zendevia.common.feed.Video
import com.zendevia.di.common.provide
import com.zendevia.di.functions.scope
import com.zendevia.feed.HostFeed
import com.zendevia.videofeed.internal.di.VideoFeedActivityScope
import com.zendevia.videofeed.options.ViewOptionsMerger
import com.zendevia.viewoptions.BaseOption
import com.zendevia.viewoptions.ViewOptions
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoFeedStoreTest {

    /**
     * 15 videos in pages of 10: the first load gives 10, one loadMore adds 5, and the next
     * loadMore reaches the end.
     */
    private val videos = (0 until 15).map { Video("v$it", "Video $it") }
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val events = mutableListOf<FeedUiState>()

    private fun store(elements: List<Video> = videos, maxItemCount: Int? = null): VideoFeedStore {
        SdkStateHolder.initialize(mapOf(FeedResource.Discovery to HostFeed(elements, pageSize = 10)))
        // Merged, as the deck hands its options on: the merge gives the item shape.
        val code = ViewOptions.Builder().baseOption(BaseOption.Builder().maxItemCount(maxItemCount).build()).build()
        val options = ViewOptionsMerger.mergeForInitialization(code, ViewOptions.Builder().build())
        val store: VideoFeedStore = VideoFeedActivityScope("deck-1", options, activity).scope().provide()
        // The collector is launched before loadFirstPage, so the Loading event of the first page
        // is caught.
        MainScopeFactory().launch { store.events.collect { events += it } }
        store.loadFirstPage()
        idle()
        return store
    }

    /**
     * Runs the tasks due within one second on the paused main looper, so each load finishes before
     * the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun pagesReportLoadingLoadDataAndEndOfFeedAndKeepTheAutoplayItem() {
        val store = store()
        assertEquals(listOf(LoadingFeedState.INSTANCE, LoadDataFeedState.INSTANCE), events)
        assertEquals(10, store.state.value.feeds.size)

        // Autoplay position 3, set before an append, is still 3 once the next 5 items arrive.
        store.setIndex(3)
        store.loadMore()
        idle()
        assertEquals(15, store.state.value.feeds.size)
        assertEquals(3, store.state.value.autoPlayPosition)
        store.loadMore()
        idle()
        assertEquals(EndOfFeedState.INSTANCE, events.last())
        // After the end of the feed, the view state goes back to idle.
        assertEquals(IdleEvent.INSTANCE, store.state.value.feedViewState)

        store.refresh()
        idle()
        // A refresh resets autoplay to 0 and reloads only the first page of 10.
        assertEquals(0, store.state.value.autoPlayPosition)
        assertEquals(10, store.state.value.feeds.size)
    }

    @Test
    fun anEmptyFeedReportsEmptyFeed() {
        store(elements = emptyList())
        assertEquals(listOf(LoadingFeedState.INSTANCE, EmptyFeedState.INSTANCE), events)
    }

    @Test
    fun aPageLimitCapsTheItems() {
        // A maxItemCount of 3 cuts the first page of 10 down to its first three ids.
        assertEquals(listOf("v0", "v1", "v2"), store(maxItemCount = 3).state.value.feeds.map { it.id })
    }
}
