/*
 * Tests ViewOptionsAttributesMapper.from, which turns a view's XML attribute set into ViewOptions.
 * attrs builds a Robolectric AttributeSet from pairs of attribute resource id and raw string, so
 * each test gives values as they would be written in a layout. Tests check a full mapping, the
 * defaults when the attribute set is null, the circle shape hiding the title, and that a feed
 * resource without the ids it needs fails.
 */
package com.zendevia.videofeed.options

import android.graphics.Color
import com.zendevia.common.PlayerMode
import com.zendevia.common.ad.AdBadgeTextType
import com.zendevia.common.cta.CtaDelay
import com.zendevia.common.cta.CtaDelayUnit
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.FeedResource
import com.zendevia.common.feed.FeedTitlePosition
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.ItemShape
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewOptionsAttributesMapperTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Each pair becomes one attribute, added in the order given.
     */
    private fun attrs(vararg values: Pair<Int, String>) = Robolectric.buildAttributeSet()
        .apply { values.forEach { (attr, value) -> addAttribute(attr, value) } }
        .build()

    @Test
    fun xmlAttributesBecomeViewOptions() {
        val options = ViewOptionsAttributesMapper.from(
            context,
            attrs(
                R.attr.fw_feedResource to "playlist",
                R.attr.fw_channelId to "channel-1",
                R.attr.fw_playlistId to "playlist-1",
                R.attr.fw_feedLayout to "grid",
                R.attr.fw_columns to "3",
                R.attr.fw_feedTitlePosition to "stacked",
                R.attr.fw_feedPaddingStart to "8px",
                R.attr.fw_feedPaddingBottom to "4px",
                R.attr.fw_backColor to "#FF112233",
                R.attr.fw_feedTitleTextColor to "#FFFF0000",
                R.attr.fw_roundedCorner to "true",
                R.attr.fw_roundedCornerRadius to "12px",
                R.attr.fw_aspectRatio to "1.5",
                R.attr.fw_showShoppingBagIcon to "true",
                R.attr.fw_playerMode to "fit",
                R.attr.fw_feedAutoplay to "true",
                R.attr.fw_playerShowSubtitle to "false",
                R.attr.fw_adBadgeLabel to "ad",
                R.attr.fw_ctaButtonDelayUnitType to "percentage",
                R.attr.fw_chatTextShadowColor to "#00FF00",
            ),
        )

        // "playlist" with both ids becomes a Playlist resource of channel id and playlist id.
        assertEquals(FeedResource.Playlist("channel-1", "playlist-1"), options.baseOption.feedResource)
        with(options.layoutOption) {
            assertEquals(FeedLayout.GRID, feedLayout)
            assertEquals(3, columnCount)
            assertEquals(FeedTitlePosition.STACKED, feedTitlePosition)
            // Only start and bottom are set, so top and end come out 0; "8px" maps to 8 pixels
            // unchanged.
            assertEquals(listOf(8, 0, 0, 4), feedPadding!!.run { listOf(start, top, end, bottom) })
            // "#FF112233" is parsed as ARGB, which gives the signed Int 0xFF112233.toInt().
            assertEquals(0xFF112233.toInt(), backgroundColor)
            // Rounded corner, a 12px radius and aspect ratio 1.5 combine into one Custom shape.
            assertEquals(ItemShape.Custom(true, 12, 1.5), itemShape)
            assertEquals(true, showShoppingBagIcon)
        }
        assertEquals(Color.RED, options.titleOption.feedTitleTextColor)
        // The title is shown though no show-title attribute is given.
        assertEquals(true, options.titleOption.showFeedTitle)
        with(options.playerOption) {
            assertEquals(PlayerMode.FIT_MODE, playerMode)
            assertEquals(true, autoplay)
            assertEquals(false, showSubtitle)
            // Caption shows by default though only the subtitle attribute was set.
            assertEquals(true, showCaption)
            assertEquals("", shareBaseUrl)
        }
        assertEquals(AdBadgeTextType.AD, options.adBadgeOption.adBadgeLabel)
        // Setting only the unit type to "percentage" gives a delay of 0.2 in that unit, against
        // the unset default of 3 seconds.
        assertEquals(CtaDelay(0.2f, CtaDelayUnit.PERCENTAGE), options.ctaOption.ctaDelay)
        // "#00FF00" has no alpha digits, so it parses as opaque green, equal to Color.GREEN.
        assertEquals(Color.GREEN, options.chatOption.chatStyle!!.shadow.color)
    }

    @Test
    fun unsetAttributesTakeTheMappersDefaults() {
        // A null attribute set leaves every value at the mapper's defaults.
        val options = ViewOptionsAttributesMapper.from(context, null)

        assertEquals(FeedResource.Discovery, options.baseOption.feedResource)
        assertNull(options.baseOption.progressBarColor)
        with(options.layoutOption) {
            assertEquals(FeedLayout.HORIZONTAL, feedLayout)
            assertEquals(2, columnCount)
            assertEquals(4, itemSpacing)
            assertNull(feedPadding)
            assertEquals(ItemShape.Custom(false, 5, 0.5625), itemShape)
        }
        assertNull(options.titleOption.feedTitleTextColor)
        assertNull(options.adBadgeOption.adBadgeShowOnThumbnails)
        assertEquals(10, options.adOption.adsFetchTimeoutInSeconds)
        assertEquals(CtaDelay(3f, CtaDelayUnit.SECONDS), options.ctaOption.ctaDelay)
        assertEquals(0x66121212, options.playerOption.subtitleBackgroundColor)
        // A chat style exists even with no attributes; only its shadow colour is null.
        assertNull(options.chatOption.chatStyle!!.shadow.color)
    }

    @Test
    fun aCircleWithANestedTitleHidesTheTitle() {
        // Only the circle shape is given, with no title position, yet the title is hidden.
        val options = ViewOptionsAttributesMapper.from(context, attrs(R.attr.fw_circleShape to "true"))

        assertTrue(options.layoutOption.itemShape is ItemShape.Circle)
        assertFalse(options.titleOption.showFeedTitle!!)
    }

    @Test
    fun aFeedResourceWithoutItsIdsFailsInflation() {
        // Each case lacks an id its resource needs: a channel without channel id, a playlist
        // without playlist id, single content whose content id is blank.
        listOf(
            arrayOf(R.attr.fw_feedResource to "channel"),
            arrayOf(R.attr.fw_feedResource to "playlist", R.attr.fw_channelId to "channel-1"),
            arrayOf(R.attr.fw_feedResource to "singleContent", R.attr.fw_contentId to " "),
        ).forEach { values ->
            assertThrows(IllegalStateException::class.java) {
                ViewOptionsAttributesMapper.from(context, attrs(*values))
            }
        }
        // A non-blank content id lets the single-content resource through.
        assertEquals(
            FeedResource.SingleContent("video-1"),
            ViewOptionsAttributesMapper.from(
                context,
                attrs(R.attr.fw_feedResource to "singleContent", R.attr.fw_contentId to "video-1"),
            ).baseOption.feedResource,
        )
    }
}
