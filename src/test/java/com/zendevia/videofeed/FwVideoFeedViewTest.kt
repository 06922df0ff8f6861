/*
 * Robolectric tests for FwVideoFeedView: building it from XML attributes or from ViewOptions in
 * vertical, horizontal and grid layouts, the progress bar and loading row while pages load, the
 * maxItemCount cap, refresh and destroy. Each test makes its own view, shows it in a FeedHost
 * before init, and waits on the adapter's list or on itemHolders. It then checks the bound
 * holders' titles, badges and visibility. The options helper fixes the feed layout and returns an
 * unbuilt builder, so a test can chain further options before build.
 */
package com.zendevia.videofeed

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.ad.AdBadgeOption
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.FeedTitlePosition
import com.zendevia.player.common.widget.livebadge.LiveBadgeView
import com.zendevia.videofeed.internal.adapters.BaseVideoFeedAdapter
import com.zendevia.videofeed.internal.adapters.LoadingViewHolder
import com.zendevia.viewoptions.BaseOption
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.ViewOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FwVideoFeedViewTest {

    /**
     * JUnit builds a new test instance for each test, so this host is never shared between tests.
     */
    private val host = FeedHost()

    /**
     * The configure block runs on the LayoutOption builder after the layout is set, so it can add
     * columns or title position.
     */
    private fun options(layout: FeedLayout, configure: LayoutOption.Builder.() -> Unit = {}) = ViewOptions.Builder()
        .layoutOption(LayoutOption.Builder().feedLayout(layout).apply(configure).build())

    /**
     * The cast fails if the RecyclerView has no adapter or an adapter of another type.
     */
    private fun FwVideoFeedView.adapter() = recyclerView.adapter as BaseVideoFeedAdapter

    /**
     * Scrolling both axes by 100,000 px lets one helper reach the end of vertical, horizontal and
     * grid feeds alike.
     */
    private fun FwVideoFeedView.scrollToEnd() {
        recyclerView.scrollBy(100_000, 100_000)
    }

    @Test
    fun initShowsTheFeedFromXmlAttributes() {
        // A vertical layout with ad badges on thumbnails, both taken only from the attributes.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.fw_feedLayout, "vertical")
            .addAttribute(R.attr.fw_adBadgeShowOnThumbnails, "true")
            .build()
        val view = FwVideoFeedView(host.activity, attrs)
        host.show(view)
        view.init()
        host.waitUntil { view.itemHolders.isNotEmpty() }

        val layoutManager = view.recyclerView.layoutManager as LinearLayoutManager
        assertEquals(RecyclerView.VERTICAL, layoutManager.orientation)
        val first = view.itemHolders.first()
        assertEquals("Video 0", first.shownTitle)
        assertTrue(first.thumbnailView.isLoaded)
        // A plain video shows no live badge.
        assertEquals(LiveBadgeView.BadgeType.None, first.liveBadgeView.badgeType)
        // Later items may be off screen in a vertical list, so each one is scrolled to and waited
        // for before it is read.
        view.recyclerView.scrollToPosition(1)
        host.waitUntil { view.itemHolders.any { it.bindingAdapterPosition == 1 } }
        val live = view.itemHolders.first { it.bindingAdapterPosition == 1 }
        assertEquals("Live 1", live.shownTitle)
        assertEquals(LiveBadgeView.BadgeType.Live, live.liveBadgeView.badgeType)
        // The livestream at position 1 keeps its ad badge hidden, while the ad item at position 2
        // shows it with the text Sponsored.
        assertEquals(View.GONE, live.adBadgeView.visibility)
        view.recyclerView.scrollToPosition(2)
        host.waitUntil { view.itemHolders.any { it.bindingAdapterPosition == 2 } }
        val ad = view.itemHolders.first { it.bindingAdapterPosition == 2 }
        assertEquals(View.VISIBLE, ad.adBadgeView.visibility)
        assertEquals("Sponsored", ad.adBadgeView.text)
    }

    @Test
    fun initShowsTheFeedFromViewOptionsInEachLayout() {
        val view = FwVideoFeedView(host.activity)
        host.show(view)
        // A three-column grid with stacked titles, so each holder's nested title view is visible.
        view.init(options(FeedLayout.GRID) { columnCount(3).feedTitlePosition(FeedTitlePosition.STACKED) }.build())
        host.waitUntil { view.itemHolders.size >= 3 }
        assertEquals(3, (view.recyclerView.layoutManager as GridLayoutManager).spanCount)
        val holder = view.itemHolders.first()
        assertEquals(View.VISIBLE, holder.nestedTitleView.visibility)
        assertEquals("Video 0", holder.shownTitle)

        // The second init passes only a horizontal layout, with no title position.
        view.init(options(FeedLayout.HORIZONTAL).build())
        host.waitUntil { view.itemHolders.isNotEmpty() }
        val layoutManager = view.recyclerView.layoutManager as LinearLayoutManager
        assertEquals(RecyclerView.HORIZONTAL, layoutManager.orientation)
        // A second init keeps the stacked titles of the first, and does not pile up item spacing.
        assertEquals(View.VISIBLE, view.itemHolders.first().nestedTitleView.visibility)
        assertEquals(1, view.recyclerView.itemDecorationCount)
    }

    @Test
    fun theProgressBarShowsWhileTheFirstPageLoadsAndALoadingRowWhileTheNextDoes() {
        val view = FwVideoFeedView(host.activity)
        host.show(view)
        view.init(options(FeedLayout.VERTICAL).build())
        // stepUntil catches the progress bar while the first page is still loading.
        host.stepUntil { view.binding.progressBar.visibility == View.VISIBLE }
        host.waitUntil { view.adapter().currentList.size == 10 && view.binding.progressBar.visibility == View.GONE }

        view.scrollToEnd()
        host.stepUntil { view.adapter().loadingVisible }
        val adapter = view.adapter()
        // 11 rows: the 10 feed items plus one loading row at index 10.
        assertEquals(11, adapter.itemCount)
        assertEquals(BaseVideoFeedAdapter.ViewType.FEED, adapter.getItemViewType(9))
        assertEquals(BaseVideoFeedAdapter.ViewType.LOADING, adapter.getItemViewType(10))
        view.scrollToEnd()
        // Scrolling again brings the loading row into view, and the last item holder is still item
        // 9, so itemHolders does not include the loading row.
        host.stepUntil { view.recyclerView.findViewHolderForAdapterPosition(10) is LoadingViewHolder }
        assertEquals("Video 9", view.itemHolders.last().shownTitle)

        host.waitUntil { adapter.currentList.size >= 20 }
        // The first 20 items match the host's elements in order, with no gap or duplicate at the
        // page boundary.
        assertEquals(host.elements.take(20), adapter.currentList.take(20).map { it.feedElement })
    }

    @Test
    fun scrollingToTheEndLoadsPagesButNotPastMaxItemCount() {
        val view = FwVideoFeedView(host.activity)
        host.show(view)
        view.init(options(FeedLayout.HORIZONTAL).build())
        host.waitUntil { view.adapter().currentList.size == 10 }
        view.scrollToEnd()
        host.waitUntil { view.adapter().currentList.size == 20 }

        // A second view in the same host, capped at 4 items.
        val capped = FwVideoFeedView(host.activity)
        host.show(capped)
        capped.init(
            options(FeedLayout.HORIZONTAL).baseOption(BaseOption.Builder().maxItemCount(4).build()).build(),
        )
        host.waitUntil { capped.adapter().currentList.size == 4 }
        capped.scrollToEnd()
        // Idling, sleeping 50 ms and idling again gives work off the main thread time to post
        // back, so a page load wrongly started here would show in the counts below.
        host.idle()
        Thread.sleep(50)
        host.idle()
        assertEquals(4, capped.adapter().itemCount)
        // The repository holds the full first page of 10 while the adapter shows only 4.
        assertEquals(10, capped.viewModel.feedRepository.feedElements.value.size)
    }

    @Test
    fun refreshClearsTheListAndLoadsTheFirstPageAgain() {
        val view = FwVideoFeedView(host.activity)
        host.show(view)
        view.init(options(FeedLayout.HORIZONTAL).build())
        host.waitUntil { view.adapter().currentList.size == 10 }
        // The next page is requested directly on the view model, without scrolling.
        view.viewModel.fetchNextPage()
        host.waitUntil { view.adapter().currentList.size == 20 }

        view.refresh()
        // The adapter is empty as soon as refresh returns, before the first page arrives again.
        assertEquals(0, view.adapter().itemCount)
        host.waitUntil { view.adapter().currentList.size == 10 }
        assertEquals(host.elements.take(10), view.adapter().currentList.map { it.feedElement })
    }

    @Test
    fun destroyReleasesTheViewHolders() {
        val view = FwVideoFeedView(host.activity)
        // Before init there is nothing to release.
        view.destroy()
        host.show(view)
        // Ad badges on thumbnails make the ad item's badge carry text that destroy can clear.
        view.init(options(FeedLayout.HORIZONTAL).adBadgeOption(AdBadgeOption.Builder().adBadgeShowOnThumbnails(true).build()).build())
        host.waitUntil { view.itemHolders.size > 2 }
        // Position 2 is the ad item of the host's feed.
        val adBadge = view.itemHolders[2].adBadgeView
        assertEquals("Sponsored", adBadge.text.toString())

        view.destroy()
        // After destroy the badge text is empty, which shows that the holders were released.
        assertEquals("", adBadge.text.toString())
    }
}
