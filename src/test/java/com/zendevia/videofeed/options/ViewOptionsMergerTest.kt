/*
 * Tests ViewOptionsMerger.mergeForInitialization, which merges code options over base options,
 * usually from XML. Fields set in code win one by one, while fields code leaves unset keep the
 * base value. A merged result can itself be the base of a later merge, and a null code side
 * returns the base unchanged. xmlOptions is the shared base, and the cases cover a plain merge, a
 * second merge over the first, and a circle shape with a nested title.
 */
package com.zendevia.videofeed.options

import com.zendevia.common.PlayerMode
import com.zendevia.common.cta.CtaDelay
import com.zendevia.common.cta.CtaDelayUnit
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.FeedResource
import com.zendevia.common.feed.FeedTitlePosition
import com.zendevia.viewoptions.BaseOption
import com.zendevia.viewoptions.CtaOption
import com.zendevia.viewoptions.ItemShape
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.PlayerOption
import com.zendevia.viewoptions.TitleOption
import com.zendevia.viewoptions.ViewOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewOptionsMergerTest {

    /**
     * The base every test merges over: a grid with a circle shape and a stacked title, a
     * full-bleed player without autoplay, and the Discovery feed.
     */
    private val xmlOptions = ViewOptions.Builder()
        .layoutOption(
            LayoutOption.Builder()
                .feedLayout(FeedLayout.GRID)
                .columnCount(2)
                .itemSpacing(4)
                .feedTitlePosition(FeedTitlePosition.STACKED)
                .circleShape(true)
                .build(),
        )
        .titleOption(TitleOption.Builder().feedTitleTextColor(1).build())
        .playerOption(PlayerOption.Builder().playerMode(PlayerMode.FULL_BLEED_MODE).autoplay(false).build())
        .baseOption(BaseOption.Builder().feedResource(FeedResource.Discovery).progressBarColor(7).build())
        .build()

    @Test
    fun codeOptionsMergeOverXmlOptionsFieldByField() {
        // Code sets only columns, a rounded corner with radius 9, autoplay and maxItemCount, so
        // every other value must come from xmlOptions.
        val merged = ViewOptionsMerger.mergeForInitialization(
            ViewOptions.Builder()
                .layoutOption(LayoutOption.Builder().columnCount(3).roundedCorner(true).roundedCornerRadius(9).build())
                .playerOption(PlayerOption.Builder().autoplay(true).build())
                .baseOption(BaseOption.Builder().maxItemCount(6).build())
                .build(),
            xmlOptions,
        )

        with(merged.layoutOption) {
            // Columns come from code; layout, spacing and title position stay as in the XML.
            assertEquals(3, columnCount)
            assertEquals(FeedLayout.GRID, feedLayout)
            assertEquals(4, itemSpacing)
            assertEquals(FeedTitlePosition.STACKED, feedTitlePosition)
            // A shape given in code replaces the XML one whole.
            assertEquals(ItemShape.Custom(true, 9, null), itemShape)
        }
        assertEquals(1, merged.titleOption.feedTitleTextColor)
        // Neither side sets showFeedTitle, yet the merge shows the title.
        assertEquals(true, merged.titleOption.showFeedTitle)
        assertEquals(true, merged.playerOption.autoplay)
        assertEquals(PlayerMode.FULL_BLEED_MODE, merged.playerOption.playerMode)
        assertEquals(6, merged.baseOption.maxItemCount)
        assertEquals(FeedResource.Discovery, merged.baseOption.feedResource)
        assertEquals(7, merged.baseOption.progressBarColor)
        // Sections neither side sets get their builders' defaults, such as showAddToCart false and
        // an ad fetch timeout of 10.
        assertEquals(false, merged.playerDeckOption.showAddToCart)
        assertEquals(10, merged.adOption.adsFetchTimeoutInSeconds)
    }

    @Test
    fun aSecondInitKeepsWhatTheFirstSetUnlessItSetsItAgain() {
        val highlightDelay = CtaDelay(3f, CtaDelayUnit.SECONDS)
        val first = ViewOptionsMerger.mergeForInitialization(
            ViewOptions.Builder()
                .layoutOption(LayoutOption.Builder().columnCount(3).build())
                .titleOption(TitleOption.Builder().showFeedTitle(false).build())
                .ctaOption(CtaOption.Builder().ctaHighlightDelay(highlightDelay).ctaMode("compact").build())
                .baseOption(BaseOption.Builder().maxItemCount(6).build())
                .build(),
            xmlOptions,
        )
        // The first merge is the base here, and code changes only the feed layout.
        val second = ViewOptionsMerger.mergeForInitialization(
            ViewOptions.Builder()
                .layoutOption(LayoutOption.Builder().feedLayout(FeedLayout.VERTICAL).build())
                .build(),
            first,
        )

        assertEquals(FeedLayout.VERTICAL, second.layoutOption.feedLayout)
        assertEquals(3, second.layoutOption.columnCount)
        // Code options that set no shape keep the XML one.
        assertEquals(ItemShape.Circle, second.layoutOption.itemShape)
        assertEquals(false, second.titleOption.showFeedTitle)
        assertEquals(FeedResource.Discovery, second.baseOption.feedResource)
        assertEquals(6, second.baseOption.maxItemCount)
        // CTA values set only in the first merge survive the second.
        assertEquals(highlightDelay, second.ctaOption.ctaHighlightDelay)
        assertEquals("compact", second.ctaOption.ctaMode)
        // With null code the base is returned as the same instance, which assertSame checks by
        // identity.
        assertSame(first, ViewOptionsMerger.mergeForInitialization(null, first))
    }

    @Test
    fun aForcedHiddenTitleWinsOverAShownOne() {
        // Code asks for a circle with a nested title and also explicitly shows the title.
        val merged = ViewOptionsMerger.mergeForInitialization(
            ViewOptions.Builder()
                .layoutOption(
                    LayoutOption.Builder().circleShape(true).feedTitlePosition(FeedTitlePosition.NESTED).build(),
                )
                .titleOption(TitleOption.Builder().showFeedTitle(true).build())
                .build(),
            xmlOptions,
        )

        assertEquals(ItemShape.Circle, merged.layoutOption.itemShape)
        // The hidden title wins over the explicit true from code.
        assertEquals(false, merged.titleOption.showFeedTitle)
    }
}
