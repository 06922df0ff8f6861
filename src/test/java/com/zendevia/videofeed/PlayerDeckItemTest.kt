/*
 * Robolectric tests for what each deck item shows and does: product panel, product sheet and
 * shopping overlay, add-to-cart state, product and CTA hydration, subtitles, share, sponsor link
 * and ad label, CTA clicks, and livestream schedules and badges. Every test runs on a wide screen
 * so that all five items of a fixed feed can be laid out together. shownDeck starts the SDK with
 * that feed, shows the deck and waits until there is one holder per element, so holder(i) is the
 * holder of elements[i]. Hooks set on shared objects (the social click handler, the CTA listener
 * and PiP) are reset after each test. laterClick is used for a second click on a view that was
 * clicked just before.
 */
package com.zendevia.videofeed

import android.text.format.DateFormat
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zendevia.analyticsevents.HostAppAnalyticsReporter
import com.zendevia.analyticsevents.cta.CtaButtonClickAnalyticsEvent
import com.zendevia.common.ad.AdBadgeOption
import com.zendevia.common.ad.AdBadgeTextType
import com.zendevia.common.cta.CallToAction
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductImage
import com.zendevia.common.product.ProductUnit
import com.zendevia.common.video.Badge
import com.zendevia.common.video.ExternalMedia
import com.zendevia.common.video.ExternalMediaSource
import com.zendevia.common.video.VideoSubtitle
import com.zendevia.di.common.provide
import com.zendevia.feed.FeedRepository
import com.zendevia.feed.HostFeed
import com.zendevia.player.common.PlayerOrchestrator
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.datatracking.analytics.GeneralTrackingEvent
import com.zendevia.player.common.social.SocialLinkClickHandler
import com.zendevia.player.common.social.SocialLinkInfo
import com.zendevia.player.common.social.SocialPlatform
import com.zendevia.player.common.social.SocialSingletons
import com.zendevia.player.common.video.VideoCtaClickNotifier
import com.zendevia.player.common.video.VideoCtaClickListener
import com.zendevia.player.common.video.VideoCtaInfo
import com.zendevia.player.common.widget.livebadge.LiveBadgeView
import com.zendevia.player.pager.optionmenu.OptionMenuView
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.videofeed.internal.adapters.PlayerDeckAdapter
import com.zendevia.videofeed.internal.adapters.PlayerDeckViewHolder
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.PlayerDeckOption
import com.zendevia.viewoptions.ViewOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import java.util.TimeZone
import com.zendevia.player.common.R as PlayerCommonR

/** The deck's items: products, cart, the overlay, subtitles, share, links, CTA, livestreams. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1500dp-h560dp")
class PlayerDeckItemTest {

    /**
     * JUnit builds a new test instance for each test, so this host and deck are never shared
     * between tests.
     */
    private val host = FeedHost()
    private val deck = FwPlayerDeckView(host.activity)
    /**
     * The only product with a main image, taken from the host's first poster URL, so the panel can
     * show a picture.
     */
    private val bag = Product("bag", "Bag", price = 20.0, currency = "USD", mainProductImage = ProductImage(host.elements.first().posterUrl), units = listOf(ProductUnit("bag-1")))
    /**
     * Has an original price above its price.
     */
    private val hat = Product("hat", "Hat", price = 5.0, originalPrice = 8.0, currency = "USD", units = listOf(ProductUnit("hat-1")))
    /**
     * The only product here with two units; in the sheet it is also the one whose add-to-cart
     * button stays hidden.
     */
    private val cap = Product("cap", "Cap", price = 9.0, currency = "USD", units = listOf(ProductUnit("cap-s"), ProductUnit("cap-m")))
    /**
     * Shared by element p0 and by the trailer of livestream s2.
     */
    private val shopNow = CallToAction("Shop now", "https://shop.example/p0")
    /**
     * Order matters. 0 is an ad video with three products, a CTA and two subtitle tracks. 1 is an
     * ad video with a CTA, sponsor media and one track. 2 is an idle livestream with a schedule
     * and a trailer that has a CTA. 3 is a replay and 4 is active.
     */
    private val elements = listOf(
        Video("p0", "Products", badge = Badge.AD, products = listOf(bag, hat, cap), callToAction = shopNow, videoSubtitles = listOf(VideoSubtitle("en"), VideoSubtitle("fr"))),
        Video(
            "c1", "Call", callToAction = CallToAction("Sign up", "https://signup.example"), badge = Badge.AD,
            externalMedia = ExternalMedia(ExternalMediaSource.INSTAGRAM, "@maker", "https://social.example/maker"),
            videoSubtitles = listOf(VideoSubtitle("en")),
        ),
        Livestream("s2", "Soon", LivestreamStatus.IDLE, trailer = Video("t2", "Trailer", callToAction = shopNow), scheduledAtStr = "2026-12-24T18:30:00Z"),
        Livestream("r3", "Replay", LivestreamStatus.REPLAY, trailer = Video("t3", "Trailer 3")),
        Livestream("a4", "On air", LivestreamStatus.ACTIVE, trailer = Video("t4", "Trailer 4")),
    )

    /**
     * These hooks live on objects reached statically, so each test's handlers are replaced with
     * defaults to keep them out of the next test.
     */
    @After
    fun clearHostListeners() {
        SocialSingletons.clickHandler = SocialLinkClickHandler { false }
        VideoCtaClickNotifier.listener = null
        PipObservable.leave()
    }

    /**
     * The horizontal layout is set last, so it replaces any layout option the caller put on the
     * builder.
     */
    private fun shownDeck(options: ViewOptions.Builder = ViewOptions.Builder(), feed: HostFeed = HostFeed(elements)) {
        host.startSdk(feed)
        host.show(deck)
        deck.init(options.layoutOption(LayoutOption.Builder().feedLayout(FeedLayout.HORIZONTAL).build()).build(), host.activity.supportFragmentManager)
        host.waitUntil { deck.deckHolders.size == elements.size }
    }

    /**
     * Valid once shownDeck has waited for one holder per element, which makes index i the holder
     * of elements[i].
     */
    private fun holder(index: Int): PlayerDeckViewHolder = deck.deckHolders[index]

    /**
     * Moves the main looper clock on by one second before clicking, so the click comes a second
     * after any earlier click on the same view.
     */
    private fun laterClick(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        host.idle()
    }

    @Test
    fun theFirstProductShowsInThePanelAndATapOpensItInTheOverlay() {
        shownDeck()
        val item = holder(0).binding
        val panel = item.productPanel
        assertTrue(item.productContainer.isShown)
        assertEquals("Bag", panel.productTitle.text.toString())
        assertTrue(panel.productPrice.text.contains("20"))
        assertTrue(panel.productImage.drawable != null)
        // Showing bag in the panel records a ProductCardImpression on the holder's tracking
        // commander.
        assertTrue(ShoppingTrackingEvent.ProductCardImpression(bag) in holder(0).autoPlayTrackingCommander!!.shoppingEvents)
        // Without showAddToCart the panel's cart button stays hidden.
        assertFalse(panel.addToCartButton.isShown)

        // Tapping the panel opens the shown product, bag, in the shopping overlay.
        panel.root.performClick()
        host.idle()
        assertEquals(bag, item.shoppingOverlay.shownProduct)
    }

    @Test
    @Config(qualifiers = "w700dp-h560dp")
    fun aPageHydrationRebindsTheItemsProductsAndKeepsTheirCartStatus() {
        val restocked = bag.copy(name = "Bag, restocked")
        // With pageSize 4 the fifth element comes in a second page; hydration replaces p0's first
        // product with the restocked bag and gives a4 the hat.
        host.startSdk(HostFeed(elements, pageSize = 4, hydratedProducts = mapOf("p0" to listOf(restocked, hat, cap), "a4" to listOf(hat))))
        host.show(deck)
        deck.init(ViewOptions.Builder().playerDeckOption(PlayerDeckOption.Builder().showAddToCart(true).build()).build(), host.activity.supportFragmentManager)
        // Waits for the hydrated title, which shows that p0 was rebound with its new products.
        host.waitUntil { deck.deckHolders.isNotEmpty() && holder(0).binding.productPanel.productTitle.text.toString() == "Bag, restocked" }
        val panel = holder(0).binding.productPanel
        panel.addToCartButton.performClick()
        host.idle()

        // A one-pixel scroll is enough to request the second page; the wait ends when all five
        // items are in and the last row no longer has view type 0, the type of the loading row.
        deck.recyclerView.scrollBy(1, 0)
        host.waitUntil { deck.recyclerView.adapter!!.run { itemCount == elements.size && getItemViewType(itemCount - 1) != 0 } }
        // After that page load and its rebind, the cart button still shows the check icon and
        // stays disabled.
        assertEquals(R.drawable.fw_video_feed__ic_check, shadowOf(panel.addToCartButton.drawable).createdFromResId)
        assertFalse(panel.addToCartButton.isEnabled)
    }

    @Test
    fun withPageHydrationOffAnItemsProductsAreHydratedByTheShoppingSide() {
        // Hydration is keyed by product id, so bag comes back with a new name and a price of 18.
        shownDeck(feed = HostFeed(elements, shoppingProducts = mapOf("bag" to bag.copy(name = "Bag, hydrated", price = 18.0))))
        val panel = holder(0).binding.productPanel
        host.waitUntil { panel.productTitle.text.toString() == "Bag, hydrated" }
        assertTrue(panel.productPrice.text.contains("18"))
    }

    @Test
    fun aHydratedVideosCtaReplacesTheItemsCta() {
        val register = CallToAction("Register", "https://signup.example/register")
        // Hydration replaces c1 with a copy whose CTA reads Register.
        shownDeck(feed = HostFeed(elements, hydratedVideos = mapOf("c1" to (elements[1] as Video).copy(callToAction = register))))
        host.waitUntil { holder(1).binding.ctaButton.text.toString() == "Register" }
    }

    @Test
    fun theSheetListsTheProductsAndThePanelFadesWhileItIsOpen() {
        shownDeck()
        val item = holder(0).binding
        // Opening the sheet expands its bottom sheet and lists all three products in feed order.
        item.showProductList.performClick()
        host.waitUntil { item.productsView.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        val list = item.productsView.binding.recyclerView
        host.waitUntil { list.childCount == 3 }
        assertEquals(listOf("Bag", "Hat", "Cap"), (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.productTitle)!!.text.toString() })
        // The bottom panel fades to alpha 0 while the sheet is open and returns to 1 once the
        // sheet is collapsed.
        assertEquals(0f, item.bottomPanelContainer.alpha, 0.01f)

        item.productsView.binding.close.performClick()
        host.waitUntil { item.productsView.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertEquals(1f, item.bottomPanelContainer.alpha, 0.01f)
    }

    @Test
    fun addToCartFromThePanelAndTheSheetFollowsTheCartStatusWhereTheProductAllowsIt() {
        // showAddToCart puts the cart button on the panel and on each sheet row.
        shownDeck(ViewOptions.Builder().playerDeckOption(PlayerDeckOption.Builder().showAddToCart(true).build()))
        val item = holder(0).binding
        val button = item.productPanel.addToCartButton
        assertTrue(button.isShown)
        button.performClick()
        host.idle()
        // Adding bag to the cart swaps its icon for the check icon and disables the button.
        assertEquals(R.drawable.fw_video_feed__ic_check, shadowOf(button.drawable).createdFromResId)
        assertFalse(button.isEnabled)

        item.showProductList.performClick()
        val list = item.productsView.binding.recyclerView
        host.waitUntil { list.childCount == 3 }
        val buttons = (0 until 3).map { list.getChildAt(it).findViewById<ImageButton>(R.id.addToCartButton)!! }
        // The rows are bag, hat and cap; only cap's button is hidden.
        assertEquals(listOf(true, true, false), buttons.map { it.isShown })
        buttons[1].performClick()
        host.idle()
        // Adding hat from the sheet gives its row the check icon as well.
        assertEquals(R.drawable.fw_video_feed__ic_check, shadowOf(buttons[1].drawable).createdFromResId)
    }

    @Test
    fun theOverlayStateAndItsBoundsReachTheHost() {
        val overlayStates = mutableListOf<Boolean>()
        val bounds = mutableListOf<List<Rect>>()
        // Both listeners are set before init.
        deck.setShoppingOverlayListener { overlayStates += it }
        deck.setOverlayBoundsListener { bounds += it }
        shownDeck()
        val item = holder(0)
        item.binding.productPanel.root.performClick()
        host.idle()
        assertEquals(listOf(true), overlayStates)
        // While the overlay is open, its bounds are a single rect covering the whole item, and a
        // touch one pixel inside the item's top-left corner counts as inside the active overlay.
        assertEquals(Rect(0, 0, item.itemView.width, item.itemView.height), bounds.last().single())
        val location = IntArray(2).also { item.itemView.getLocationOnScreen(it) }
        assertTrue(deck.isTouchInsideActiveOverlay(location[0] + 1f, location[1] + 1f))

        // Hiding the overlay reports false, empty bounds, and no longer counts the same touch as
        // inside.
        item.binding.shoppingOverlay.hide()
        host.idle()
        assertEquals(listOf(true, false), overlayStates)
        assertEquals(emptyList<Rect>(), bounds.last())
        assertFalse(deck.isTouchInsideActiveOverlay(location[0] + 1f, location[1] + 1f))
    }

    @Test
    fun theSubtitleToggleSwitchesASingleTrackAndOpensTheMenuForSeveral() {
        shownDeck()
        val item = holder(1).binding
        // Tapping item 1 starts inline play, and its subtitle view observes the player view last
        // added to playerContainer.
        item.thumbnail.performClick()
        host.idle()
        assertSame(item.playerContainer.children.last(), item.subtitleView.observable)
        val toggle = item.titleBar.subtitleToggle
        // With one track, the toggle switches subtitles directly: the first tap turns them on, the
        // second turns them off, and the icon and TalkBack text follow.
        toggle.performClick()
        host.idle()
        assertEquals(R.drawable.fw_video_feed__ic_deck_cc_on, shadowOf(toggle.drawable).createdFromResId)
        assertEquals(host.activity.getString(PlayerCommonR.string.fw_player_common__talkback_subtitle_toggle_on), toggle.contentDescription)
        assertTrue(item.subtitleView.isSubtitleDisplayEnabled)
        laterClick(toggle)
        assertEquals(R.drawable.fw_video_feed__ic_deck_cc_off, shadowOf(toggle.drawable).createdFromResId)
        assertEquals(host.activity.getString(PlayerCommonR.string.fw_player_common__talkback_subtitle_toggle_off), toggle.contentDescription)
        assertFalse(item.subtitleView.isSubtitleDisplayEnabled)

        // Bound whole in PiP, the item turns its subtitles on again once PiP ends.
        deck.scope.provide<FeedRepository>().currentFeedElementIndex.value = 1
        PipObservable.enter(deck.getFeedId())
        host.waitUntil { item.pipCover.isShown }
        // A full rebind of item 1 while the PiP cover is shown.
        deck.recyclerView.adapter!!.notifyItemChanged(1, "rebind")
        host.idle()
        PipObservable.leave()
        host.waitUntil { !item.pipCover.isShown }
        item.thumbnail.performClick()
        laterClick(toggle)
        assertTrue(item.subtitleView.isShown)

        // Item 0 has two tracks, so its toggle opens an OptionMenuView listing them and counts one
        // menu click.
        holder(0).binding.titleBar.subtitleToggle.performClick()
        host.idle()
        val menu = holder(0).binding.container.children.filterIsInstance<OptionMenuView>().single()
        assertEquals(listOf("en", "fr"), menu.subtitles.map { it.locale })
        assertEquals(1, holder(0).autoPlayTrackingCommander!!.menuClickCount)
    }

    @Test
    fun theShareButtonSharesTheItem() {
        shownDeck()
        holder(1).binding.titleBar.share.performClick()
        host.idle()
        // The share use case received exactly the one element shown by holder 1.
        assertEquals(listOf("c1"), holder(1).shareCurrentContentUseCase.sharedElements.map { it.id })
    }

    @Test
    fun aSocialLinkGoesToTheHostFirstAndTheAdLabelFollowsItsOption() {
        val asked = mutableListOf<SocialLinkInfo>()
        var handled = true
        // The host handler is asked first; returning true stops the deck from opening the link
        // itself.
        SocialSingletons.clickHandler = SocialLinkClickHandler { asked += it; handled }
        // With the AD label option, the sponsor label shows the common ad string.
        shownDeck(ViewOptions.Builder().adBadgeOption(AdBadgeOption.Builder().adBadgeLabel(AdBadgeTextType.AD).build()))
        val titleBar = holder(1).binding.titleBar
        // The sponsor link shows the handle from c1's external media.
        assertEquals("@maker", titleBar.sponsorLink.text.toString())
        assertEquals(host.activity.getString(PlayerCommonR.string.fw_player_common__ad), titleBar.sponsorAdLabel.text.toString())
        titleBar.sponsorLinkContainer.performClick()
        host.idle()
        assertNull(shadowOf(host.activity).nextStartedActivity)

        handled = false
        // Once the host returns false, the deck opens the link's URL itself, and the host was
        // asked on both clicks.
        laterClick(titleBar.sponsorLinkContainer)
        assertEquals("https://social.example/maker", shadowOf(host.activity).nextStartedActivity.data.toString())
        assertEquals(listOf(SocialPlatform.INSTAGRAM, SocialPlatform.INSTAGRAM), asked.map { it.platform })
    }

    @Test
    fun theCtaShowsByProductsAndAClickIsTrackedToldReportedAndOpened() {
        val told = mutableListOf<VideoCtaInfo>()
        // The listener returns false, and the deck still opens the CTA's URL itself, as the last
        // assertion shows.
        VideoCtaClickNotifier.listener = VideoCtaClickListener { told += it; false }
        shownDeck()
        // Item 0 has products, so its CTA shows as the secondary CTA and the main button is
        // hidden; item 1 has no products and shows its CTA on the main button.
        assertTrue(holder(0).binding.secondaryCta.isShown)
        assertFalse(holder(0).binding.ctaButton.isShown)
        val call = holder(1)
        assertEquals("Sign up", call.binding.ctaButton.text.toString())
        call.binding.ctaButton.performClick()
        host.idle()

        // One click is told to the listener, tracked as CtaClicked, reported to the host analytics
        // with its action URL and opened as an activity.
        assertEquals(listOf("c1"), told.map { it.videoId })
        assertTrue(GeneralTrackingEvent.CtaClicked in call.autoPlayTrackingCommander!!.generalEvents)
        val reported = deck.scope.provide<HostAppAnalyticsReporter>().reportedEvents.filterIsInstance<CtaButtonClickAnalyticsEvent>()
        assertEquals(listOf("https://signup.example"), reported.map { it.actionUrl })
        assertEquals("https://signup.example", shadowOf(host.activity).nextStartedActivity.data.toString())
    }

    @Test
    fun livestreamsShowTheirBadgeTheirScheduleAndWhileIdleTheirTrailer() {
        shownDeck()
        val soon = holder(2).binding
        // The schedule string is parsed as UTC, and the expected texts come from the device's own
        // date and time formats, so the test does not depend on the locale's format.
        val scheduled = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse("2026-12-24T18:30:00Z")!!
        assertEquals(DateFormat.getMediumDateFormat(host.activity).format(scheduled), soon.date.text.toString())
        assertEquals(DateFormat.getTimeFormat(host.activity).format(scheduled), soon.time.text.toString())
        // The idle livestream shows no live badge and takes its CTA from its trailer.
        assertFalse(soon.titleBar.liveBadge.isShown)
        assertEquals("Shop now", soon.ctaButton.text.toString())
        soon.thumbnail.performClick()
        // Tapping the idle livestream plays its trailer, t2.
        host.waitUntil { deck.scope.provide<PlayerOrchestrator>().currentPlayer?.currentPlayable?.id == "t2" }

        // Replay and active livestreams show the Replay and Live badge types.
        assertEquals(LiveBadgeView.BadgeType.Replay, holder(3).binding.titleBar.liveBadge.badgeType)
        assertEquals(LiveBadgeView.BadgeType.Live, holder(4).binding.titleBar.liveBadge.badgeType)

        // Holders that showed a livestream show no schedule or badge once bound to a video.
        val (idle, live) = holder(2) to holder(4)
        (deck.recyclerView.adapter as PlayerDeckAdapter).run { bindViewHolder(idle, 1); bindViewHolder(live, 1) }
        // Position 1 is the video c1; after binding to it, neither holder shows a date, a time or
        // a live badge.
        assertFalse(idle.binding.date.isShown || idle.binding.time.isShown || live.binding.titleBar.liveBadge.isShown)
    }
}
