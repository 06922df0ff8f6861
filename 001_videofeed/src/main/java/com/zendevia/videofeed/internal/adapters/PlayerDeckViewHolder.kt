/*
 * Binds one video or livestream feed element into an inline-playing deck card: thumbnail, play
 * icon, title bar toggles, date or live badge, call-to-action or product panel, bottom-sheet
 * product list and a shopping overlay. bind takes one of two paths: a full bind with no integer
 * payloads resets every part for the new item, while integer payloads are OR-ed bit flags from the
 * companion object that rebind only the named parts. Playback goes through deckHelper: startPlayer
 * attaches a player view tagged TAG_PLAYER, startPlayback checks for that tag, and resetPlayerUi
 * removes it again. Coroutine jobs for product, page and video hydration and cart status are
 * cancelled and relaunched on each full bind. The overlay-shown and list-expanded flags meet in
 * updateActiveState, and subtitleEnabled feeds updateSubtitleVisibility.
 */
package com.zendevia.videofeed.internal.adapters

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.zendevia.common.ad.AdBadgeOption
import com.zendevia.common.ad.AdBadgeTextType
import com.zendevia.common.dpToPx
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.common.feed.videoId
import com.zendevia.common.getActivity
import com.zendevia.common.hydration.VideoHydration
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.common.product.Product
import com.zendevia.common.util.TimeHelper
import com.zendevia.common.video.Badge
import com.zendevia.datatracking.EventTrackingRepository
import com.zendevia.datatracking.TriggerSource
import com.zendevia.datatracking.analytics.GeneralTrackingEvent
import com.zendevia.datatracking.internal.filters.EventFilterDataStore
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.DiScope
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.feed.FeedRepository
import com.zendevia.player.common.analytics.VideoAnalystsReporter
import com.zendevia.player.common.social.toSocialIconRes
import com.zendevia.player.common.tracking.AutoPlayTrackingCommander
import com.zendevia.player.common.tracking.AutoPlayVastCommanderFactory
import com.zendevia.player.common.widget.subtitle.SubtitleHelper
import com.zendevia.player.pager.optionmenu.OptionMenuView
import com.zendevia.player.player.observable.PlayerSubtitleObservable
import com.zendevia.player.player.state.StartEventStateContainer
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.uikit.social.applySocialLinkStyle
import com.zendevia.uikit.social.setSocialLinkStartIcon
import com.zendevia.utility.setOnSingleClick
import com.zendevia.videofeed.R
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding
import com.zendevia.player.common.share.ShareCurrentContentUseCase
import com.zendevia.videofeed.OnProductClickListener
import com.zendevia.videofeed.badgeType
import com.zendevia.videofeed.internal.adapters.TrailerDeckItemMapper.withTrailerIfIdle
import com.zendevia.videofeed.internal.di.ShoppingFeatureScope
import com.zendevia.videofeed.preferredPosterUrl
import com.zendevia.videofeed.internal.util.AccessibilityNodeInfoDelegate
import com.zendevia.videofeed.internal.util.aspectRatio
import com.zendevia.videofeed.internal.util.getSplitDateTimeString
import com.zendevia.videofeed.internal.util.launchCollect
import com.zendevia.viewoptions.ItemShape
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID
import com.zendevia.player.common.R as PlayerCommonR
import com.zendevia.uikit.R as UikitR

/**
 * Deck item holder that owns one card's views through FwVideoFeedPlayerDeckItemBinding and its own
 * DI scope; subclasses supply the rest of the DeckItemViewHolder contract.
 */
internal abstract class PlayerDeckViewHolder(
    parent: ViewGroup,
    internal val mainScope: CoroutineScope,
    diScopeProvider: DiScopeProvider,
) : DeckItemViewHolder(
    binding = FwVideoFeedPlayerDeckItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    diScopeProvider = diScopeProvider
), ScopeComponent {

    /**
     * Wraps binding.playIcon once per holder; bindPlayIcon passes it the layout options and
     * computed sizes on each bind.
     */
    private val playIconHelper = PlayIconBinder(binding.playIcon)

    /**
     * Creates the AutoPlayTrackingCommander that each full bind builds for the new feed element.
     */
    private val autoPlayVastCommanderFactory: AutoPlayVastCommanderFactory by lazy(AutoPlayVastCommanderProvider(this, ParametersHolder()))

    /**
     * Resolved lazily through this holder's component on first use, like the other provider-backed
     * fields below.
     */
    internal val shareCurrentContentUseCase: ShareCurrentContentUseCase by lazy(ShareUseCaseProvider(this, ParametersHolder()))

    /**
     * Released in startPlayer before each new player is attached.
     */
    private val eventFilterDataStore: EventFilterDataStore by lazy(EventFilterDataStoreProvider(this, ParametersHolder()))

    /**
     * Cleared in startPlayer and initialized in startEventTracking only when a new start state is
     * due.
     */
    private val videoAnalystsReporter: VideoAnalystsReporter by lazy(VideoAnalystsReporterProvider(this, ParametersHolder()))

    /**
     * Used in bind to drop the config models of the previous video id before the new id is stored.
     */
    internal val eventTrackingRepository: EventTrackingRepository by lazy(EventTrackingRepositoryProvider(this, ParametersHolder()))

    /**
     * Released in startPlayer; asked by startEventTracking whether a video id needs a new state.
     */
    private val startEventStateContainer: StartEventStateContainer by lazy(StartEventStateContainerProvider(this, ParametersHolder()))

    /**
     * Source of the subtitle on/off state and its flow; read by the toggle, the subtitle view and
     * updateSubtitleVisibility.
     */
    internal val subtitleHelper: SubtitleHelper by lazy(SubtitleHelperProvider(this, ParametersHolder()))

    /**
     * Passed with subtitleBackColor to the subtitle view when a subtitle-capable player is
     * attached.
     */
    private val subtitleTextColor: Int by lazy(PlayerDeckSubtitleTextColorProvider(this, ParametersHolder()))

    private val subtitleBackColor: Int by lazy(SubtitleBackgroundColorProvider(this, ParametersHolder()))

    /**
     * Looked up once on first access; the non-null assertion throws if the layout has no view with
     * this id.
     */
    private val pipCover: View by lazy {
        itemView.findViewById<View>(R.id.pipCover)!!
    }

    /**
     * Each holder gets its own ShoppingFeatureScope keyed by a random UUID, so two holders never
     * share this scope; its id is handed to the shopping overlay and the secondary CTA.
     */
    override val scope: DiScope =
        com.zendevia.di.functions.scope(ShoppingFeatureScope(UUID.randomUUID().toString()))

    /**
     * Read in bind: when isEnabled is true, a VideoHydrationTask runs for each full bind of a
     * Video.
     */
    val videoHydration: VideoHydration by lazy(VideoHydrationProvider(this, ParametersHolder()))

    /**
     * isPageHydrationEnabled picks between per-item product hydration and page-level hydrated
     * products in bind.
     */
    val feedRepository: FeedRepository by lazy(FeedRepositoryProvider(this, ParametersHolder()))

    /**
     * Supplies the coroutine scope for cart status collection; also handed to productsView so the
     * sheet's buttons follow cart status.
     */
    private val addToCartStatusBinder: StatusCollectionScope by lazy(CartStatusScopeFactory(this, binding))

    /**
     * Replaced on every full bind; null until the first one, so every use below goes through a
     * safe call.
     */
    internal var autoPlayTrackingCommander: AutoPlayTrackingCommander? = null

    /**
     * Held as a Lazy object rather than a delegated property, so callers read it through .value.
     */
    internal val playerOrchestrator = lazy(PlayerOrchestratorProvider(this, ParametersHolder()))

    /**
     * Video id of the element last fully bound; bind reads the old value to remove its config
     * models before overwriting it.
     */
    internal var currentVideoId: String? = null

    /** Whether the item has accessibility focus; the adapter clears it when the item leaves. */
    internal var isFocused = false

    /** Whether the item is in the foreground; the adapter clears it when the item leaves. */
    internal var isForeground = false

    /**
     * Set by code that shows an option menu; removeOptionMenu destroys it and detaches it from
     * binding.container.
     */
    internal var optionMenuView: OptionMenuView? = null

    /**
     * True only when the subtitle toggle is shown for a Video outside PiP; one of the four
     * conditions in updateSubtitleVisibility.
     */
    private var subtitleEnabled = false

    /**
     * Toggled by the shopping overlay's shown and dismiss listeners.
     */
    private var isShoppingOverlayShown = false

    /**
     * Toggled by the product list sheet's state callback.
     */
    private var isProductListExpanded = false

    /**
     * Null until the first updateActiveState call, so the first call always notifies
     * onOverlayVisibilityChanged.
     */
    private var lastActiveState: Boolean? = null

    /**
     * Feed element id of the current full bind; set before any hydration job launches.
     */
    internal var currentItemId: String? = null

    /**
     * Per-item product hydration; cancelled and replaced on each full bind that starts one.
     */
    internal var hydrationJob: Job? = null

    /**
     * Page-level hydrated product collector; cancelled first on every full bind.
     */
    internal var feedHydrationJob: Job? = null

    /**
     * Video hydration task; cancelled and replaced when a Video is bound with hydration enabled.
     */
    internal var videoHydrationJob: Job? = null

    /**
     * Cart status collection for the first product; cancelled before each new collection.
     */
    internal var addToCartJob: Job? = null

    /**
     * bindDi runs before the collectors start; the third collector reads subtitleHelper, which
     * resolves it through that binding.
     */
    init {
        bindDi(diScopeProvider().scopeId)
        // These collectors live on mainScope for the holder's lifetime, not per bind; each
        // emission builds a fresh updater that applies the new state to this holder.
        launchCollect(deckHelper.uiState, mainScope) { PlaybackStateUpdater(it, this).update() }
        launchCollect(deckHelper.audioState.isMutedFlow, mainScope) { MuteStateUpdater(it, this).update() }
        launchCollect(subtitleHelper.subtitleStateFlow, mainScope) { SubtitleStateUpdater(it, this).update() }
    }

    /**
     * Integer payloads are bit flags; payloads of any other type are dropped, so a payload list
     * with no integers leads to a full bind.
     */
    override fun bind(holderItem: PlayerDeckItem, position: Int, payloads: List<Any>) {
        // Example: payloads listOf(2, 8, "x") give partialUpdates [2, 8], which later reduce to
        // 10.
        val partialUpdates = payloads.filterIsInstance<Int>()
        if (partialUpdates.isEmpty()) {
            // The page hydration collector for the previous item stops before currentItemId
            // changes, so it can't bind that item's products here.
            feedHydrationJob?.cancel()
            currentItemId = holderItem.feedElement.id
            eventTrackingRepository.apply {
                // Must run before currentVideoId is overwritten below; on the first bind the id is
                // null and nothing is removed.
                currentVideoId?.let { removeConfigModels(it) }
            }

            val feedElement = holderItem.feedElement
            // The commander is created before the overlay, CTA and player steps below, since they
            // read autoPlayTrackingCommander.
            autoPlayTrackingCommander = autoPlayVastCommanderFactory.createAutoPlayCommander(feedElement)
            autoPlayTrackingCommander?.enablePixelEngaged()
            currentVideoId = feedElement.videoId

            // Initialize shopping overlay
            (binding.root.getActivity() as? FragmentActivity)?.let { activity ->
                binding.shoppingOverlay.apply {
                    // destroy runs before the parent scope and prepare calls, so the reused
                    // overlay is set up again for this item on each full bind.
                    destroy()
                    setParentScopeId(scope.scopeId)
                    prepare(
                        feedElement = feedElement,
                        products = feedElement.products,
                        lifecycle = activity.lifecycle,
                        fragmentManager = activity.supportFragmentManager
                    )

                    // Shopping events from the overlay are forwarded to this holder.
                    setOnShoppingEventListener(ShoppingEventForwarder(this@PlayerDeckViewHolder))
                    // Shown and dismiss both recompute the combined active state;
                    // updateActiveState only notifies on an actual change.
                    setOnShownListener {
                        isShoppingOverlayShown = true
                        updateActiveState()
                    }
                    setOnDismissListener {
                        isShoppingOverlayShown = false
                        updateActiveState()
                    }
                }
            }

            // Ensure the bottom sheet is collapsed
            binding.productsView.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            // With the bottom sheet collapsed and the overlay hidden, a recycled holder doesn't
            // carry over an open sheet or overlay from its previous item.
            binding.shoppingOverlay.hide()

            bindRoundedCorner()

            // Also sets the thumbnail and player container click listeners that start playback for
            // this item.
            updateDimensionRatio(holderItem)
            bindDateTime(holderItem)

            // Only a Video carries external media and an ad badge; for a livestream the whole
            // sponsor row is hidden.
            val sponsoredElement = holderItem.feedElement as? Video
            if (sponsoredElement == null) {
                binding.titleBar.sponsorInfoContainer.visibility = View.GONE
            } else {
                val externalMedia = sponsoredElement.externalMedia
                val externalMediaSource = externalMedia?.source
                val externalMediaUsername = externalMedia?.username
                val externalMediaUrl = externalMedia?.url
                // A null adBadgeShowOnThumbnails counts as true, so an AD badge shows the label
                // unless the option is explicitly false.
                val isSponsored = sponsoredElement.badge == Badge.AD &&
                        (viewOptions.adBadgeOption.adBadgeShowOnThumbnails ?: true)
                val socialIconRes = externalMediaSource.toSocialIconRes()
                val hasUsername = !externalMediaUsername.isNullOrEmpty()

                // Cleared to null when there is no username, so the recycled view doesn't keep a
                // previous item's name.
                binding.titleBar.sponsorLink.text = if (hasUsername) externalMediaUsername else null
                binding.titleBar.sponsorLink.applySocialLinkStyle(viewOptions.playerDeckOption.socialLinkStyle)
                binding.titleBar.sponsorLink.setSocialLinkStartIcon(socialIconRes, UikitR.dimen.fw__space_xxsmall)

                // Clicks are enabled only when a URL exists; otherwise the listener is removed and
                // the container isn't clickable.
                if (!externalMediaUrl.isNullOrEmpty()) {
                    binding.titleBar.sponsorLinkContainer.setOnSingleClick {
                            SponsorLinkClickHandler(this, sponsoredElement, externalMediaUrl, externalMediaUsername, externalMediaSource, binding)(it)
                    }
                } else {
                    binding.titleBar.sponsorLinkContainer.setOnClickListener(null)
                    binding.titleBar.sponsorLinkContainer.isClickable = false
                }

                // Example: a known source with an empty username still shows the icon; no icon and
                // no username hides the link.
                val isSponsorLinkVisible = socialIconRes != null || hasUsername
                binding.titleBar.sponsorLinkContainer.visibility = if (isSponsorLinkVisible) View.VISIBLE else View.GONE

                val sponsorBadgeOption = viewOptions.adBadgeOption
                binding.titleBar.sponsorAdLabel.visibility = if (isSponsored) View.VISIBLE else View.GONE

                // Label text and style are applied only to a visible label; a hidden label keeps
                // whatever styling it had.
                if (isSponsored) {
                    // Only AdBadgeTextType.AD selects the ad string; any other label type selects
                    // the sponsored string.
                    val adLabel = sponsorBadgeOption.adBadgeLabel ?: AdBadgeOption.DEFAULT_AD_BADGE_LABEL
                    binding.titleBar.sponsorAdLabel.text = when (adLabel) {
                        AdBadgeTextType.AD -> itemView.context.getString(PlayerCommonR.string.fw_player_common__ad)
                        else -> itemView.context.getString(PlayerCommonR.string.fw_player_common__sponsored)
                    }

                    binding.titleBar.sponsorAdLabel.setTextColor(sponsorBadgeOption.adBadgeTextColor ?: Color.WHITE)
                    binding.titleBar.sponsorAdLabel.setBackgroundColor(sponsorBadgeOption.adBadgeBackColor ?: Color.TRANSPARENT)
                    binding.titleBar.sponsorAdLabel.typeface = sponsorBadgeOption.adBadgeTypeface ?: AdBadgeOption.DEFAULT_AD_BADGE_FONT
                }

                // The row is hidden when both the link and the label are hidden.
                binding.titleBar.sponsorInfoContainer.visibility = if (
                        binding.titleBar.sponsorLinkContainer.isVisible || binding.titleBar.sponsorAdLabel.isVisible)
                    View.VISIBLE else View.GONE
            }

            bindPipCover(holderItem)
            binding.thumbnail.apply {
                setImageLoader(imageLoader)
                // Loaded from the preferred poster URL; the THUMBNAIL partial update repeats this
                // same call.
                load(holderItem.preferredPosterUrl, null, 0)
            }
            // Also starts the player right away when the item is flagged for autoplay.
            bindPlayIcon(holderItem)

            // The CTA and product decisions use the item as returned by withTrailerIfIdle, while
            // hydration below uses the original holderItem.
            val displayItem = holderItem.withTrailerIfIdle()
            val video = displayItem.feedElement as? Video
            val callToAction = video?.callToAction
            val hasProducts = displayItem.feedElement.products.isNotEmpty()
            // Example: no products with a CTA shows ctaButton; two products with a CTA show the
            // product panel, secondary CTA and list button; one product without a CTA shows only
            // the panel; no products and no CTA shows tapToWatch.
            val shouldBindCallToAction = !hasProducts && callToAction != null
            val shouldBindSecondaryCta = hasProducts && callToAction != null
            // True only when there are no products and no call to action.
            val shouldBindTapToWatch = !hasProducts && !shouldBindCallToAction
            // The list button and bottom sheet need at least two products; a single product shows
            // only in the panel.
            val shouldShowProductList = hasProducts && displayItem.feedElement.products.size > 1

            // Resets opacity, since the sheet's slide callback may have faded the panel on this
            // view's previous item.
            binding.bottomPanelContainer.alpha = 1.0f
            binding.productContainer.isVisible = hasProducts
            binding.ctaButton.isVisible = shouldBindCallToAction
            binding.secondaryCta.isVisible = shouldBindSecondaryCta
            binding.tapToWatch.isVisible = shouldBindTapToWatch
            binding.showProductList.isVisible = hasProducts && displayItem.feedElement.products.size > 1

            // Exactly one of the product panel, the CTA button or tap-to-watch is bound; the
            // secondary CTA binds only alongside products.
            if (hasProducts) {
                bindProductPanelItem(displayItem)
                if (shouldBindSecondaryCta) {
                    bindSecondaryCta(displayItem)
                }
            } else if (shouldBindCallToAction) {
                bindCta(displayItem)
            } else {
                bindTapToWatch(displayItem)
            }

            if (shouldShowProductList) {
                bindProductPanel(holderItem = displayItem, hasProducts = hasProducts)

                // The list button is wired only when the list is shown, so its click adjusts the
                // bottom sheet height.
                binding.showProductList.setOnSingleClick(BottomSheetHeightUpdater(this, binding))
            }
            // Per-item hydration runs only when page hydration is off, the overlay allows product
            // hydration and the item has products.
            if (!feedRepository.isPageHydrationEnabled &&
                binding.shoppingOverlay.isProductHydrationEnabled &&
                holderItem.feedElement.products.isNotEmpty()) {
                val products = holderItem.feedElement.products
                // Cancels the previous item's hydration so only the latest bind's task can finish.
                hydrationJob?.cancel()
                hydrationJob = mainScope.launch {
                    // If the holder has been rebound to another item while the products were
                    // hydrated, the task exits without binding.
                    ProductHydrationTask(this@PlayerDeckViewHolder, products, holderItem).run()
                }
            }
            // Page hydration: cached hydrated products are bound at once, then a collector follows
            // later updates for this feed id.
            if (feedRepository.isPageHydrationEnabled) {
                val feedId = holderItem.feedElement.id
                feedRepository.getHydratedProducts(feedId)?.let { hydratedProducts ->
                    bindProducts(hydratedProducts)
                }

                feedHydrationJob = mainScope.launch {
                    ProductHydrationCollector(this@PlayerDeckViewHolder, feedId).collect()
                }
            }
            val hydratableVideo = holderItem.feedElement as? Video
            // Video hydration can change the CTA after the first bind. A failed hydration, or one
            // that leaves the CTA as it was, keeps the initial binding in place.
            if (hydratableVideo != null && videoHydration.isEnabled) {
                videoHydrationJob?.cancel()
                videoHydrationJob = mainScope.launch {
                    VideoHydrationTask(this@PlayerDeckViewHolder, hydratableVideo, holderItem, bindingAdapterPosition).run()
                }
            }
            // Bind fullScreen button
            val showFullScreenIcon = viewOptions.playerDeckOption.showFullScreenIcon ?: true
            binding.titleBar.fullScreen.isVisible = showFullScreenIcon
            if (showFullScreenIcon) {
                binding.titleBar.fullScreen.setOnSingleClick { fullScreenClicked(holderItem) }
            }

            // Bind shareButton
            val showShareButton = viewOptions.playerDeckOption.showShareButton ?: true
            binding.titleBar.share.isVisible = showShareButton
            if (showShareButton) {
                // The click handler receives holderItem from this bind.
                binding.titleBar.share.setOnSingleClick { shareClicked(holderItem) }
            }

            // Bind muteToggle and subtitleButton.
            bindMuteAndSubtitleToggles(holderItem)
            // The icon shows the current mute state; the collector in init keeps it in step
            // afterwards.
            val isMuted = deckHelper.audioState.isMuted()
            binding.titleBar.muteToggle.setImageResource(
                if (isMuted) R.drawable.fw_video_feed__ic_deck_mute else R.drawable.fw_video_feed__ic_deck_unmute
            )
            updateMuteDescription(isMute = isMuted)
            binding.titleBar.muteToggle.setOnSingleClick(MuteToggleHandler(this))

            // Check if the player deck option has an explicit setting for enabling subtitles.
            // If not, subtitles are shown by default.
            val subtitleElement = holderItem.feedElement
            // In PiP or for a livestream, the toggle and subtitle view are hidden and
            // subtitleEnabled is false, so updateSubtitleVisibility keeps them hidden.
            if (holderItem.isInPip || subtitleElement !is Video) {
                binding.titleBar.subtitleToggle.visibility = View.GONE
                subtitleEnabled = false
                binding.subtitleView.visibility = View.INVISIBLE
            } else {
                val videoSubtitles = subtitleElement.videoSubtitles
                // The toggle needs both the option (null counts as true) and at least one subtitle
                // track.
                val showSubtitleToggle = (viewOptions.playerDeckOption.showSubtitle ?: true) &&
                        videoSubtitles.isNotEmpty()

                binding.titleBar.subtitleToggle.isVisible = showSubtitleToggle
                subtitleEnabled = showSubtitleToggle

                // Always hide subtitle view at first.
                binding.subtitleView.visibility = View.INVISIBLE

                // Icon, description and click action are set only when the toggle is visible.
                if (showSubtitleToggle) {
                    val isSubtitleOn = subtitleHelper.isSubtitleOn
                    binding.titleBar.subtitleToggle.setImageResource(
                        if (isSubtitleOn) R.drawable.fw_video_feed__ic_deck_cc_on else R.drawable.fw_video_feed__ic_deck_cc_off
                    )
                    updateSubtitleDescription(isSubtitle = isSubtitleOn)
                    binding.titleBar.subtitleToggle.setOnSingleClick(SubtitleOrMenuClickAction(videoSubtitles, this))
                }
            }

            // Update accessibility descriptions
            bindAccessibility(holderItem)

        } else {
            // Flags from every integer payload are merged. Example: payloads [PIP_STATUS,
            // THUMBNAIL] give 2 or 8 = 10, so the PiP cover, toggles, accessibility, thumbnail and
            // date/time are rebound, and play icon and products are not.
            val partialUpdateType = partialUpdates.reduce { acc, flags -> acc or flags }
            if (partialUpdateType and PLAY_ICON != 0) {
                bindPlayIcon(holderItem = holderItem)
            }
            // A PiP change affects the cover, the title bar toggles and the traversal order built
            // from the visible toggles.
            if (partialUpdateType and PIP_STATUS != 0) {
                bindPipCover(holderItem = holderItem)
                bindMuteAndSubtitleToggles(holderItem = holderItem)
                bindAccessibility(holderItem = holderItem)
            }
            if (partialUpdateType and THUMBNAIL != 0) {
                binding.thumbnail.apply {
                    setImageLoader(imageLoader)
                    load(holderItem.preferredPosterUrl, null, 0)
                }
            }
            // The mask is 2 or 4 = 6; either a PiP change or a live badge change rebinds the date,
            // time and badge.
            if (partialUpdateType and (PIP_STATUS or LIVE_BADGE) != 0) {
                bindDateTime(holderItem = holderItem)
            }
            // Rebinds the products held in the item's feed element.
            if (partialUpdateType and PRODUCTS != 0) {
                bindProducts(holderItem.feedElement.products)
            }
        }
    }

    /**
     * Applies the outline clip and a border from viewOptions.layoutOption. Example:
     * ItemShape.Custom with roundedCorner true and radius 12 gives 12f; Custom with roundedCorner
     * true and no radius gives DEFAULT_RADIUS 5f; any other shape or roundedCorner false gives 0f.
     */
    fun bindRoundedCorner() {
        val root = binding.root
        val layoutOption = viewOptions.layoutOption
        val roundedCorner = (layoutOption.itemShape as? ItemShape.Custom)?.roundedCorner ?: false
        val radius = if (roundedCorner) {
            (layoutOption.itemShape as? ItemShape.Custom)?.roundedCornerRadius?.toFloat() ?: DEFAULT_RADIUS
        } else 0f

        // The outline reads the view's size each time it is queried, so it follows later size
        // changes; a radius of 0 turns clipping off and sets no new provider.
        if (radius > 0f) {
            root.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        radius
                    )
                }
            }
            root.clipToOutline = true
        } else {
            root.clipToOutline = false
        }
        // The border is a 1-pixel stroke in strokeColor with the same radius; any exception while
        // setting the foreground is swallowed, and the clipping above stays applied.
        runCatching {
            root.foreground = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = radius
                setStroke(1, strokeColor)
            }
        }
    }

    /**
     * Shows either the scheduled date and time for an idle livestream or the live badge for any
     * other livestream status.
     */
    private fun bindDateTime(holderItem: PlayerDeckItem) {
        binding.run {
            // In PiP, and for a video, the date, time and live badge are all hidden and nothing
            // else here runs.
            if (holderItem.isInPip || holderItem.feedElement !is Livestream) {
                date.visibility = View.GONE
                time.visibility = View.GONE
                titleBar.liveBadge.visibility = View.GONE
                return
            }
            (holderItem.feedElement as? Livestream)?.let { livestream ->
                if (livestream.status == LivestreamStatus.IDLE) {
                    time.visibility = View.VISIBLE
                    date.visibility = View.VISIBLE
                    titleBar.liveBadge.visibility = View.GONE
                    val scheduledAt = livestream.scheduledAtStr
                    // Resolved from the DI scope on each call rather than held in a field.
                    val timeHelper: TimeHelper =
                        diScopeProvider().provide(createKey("", TimeHelper::class.java), ParametersHolder())
                    // When the scheduled string can't be parsed, the date and time views stay
                    // visible with their current text.
                    timeHelper.parseUTCDate(scheduledAt)?.let {
                        val (dateString, timeString) = it.getSplitDateTimeString(itemView.context)
                        date.text = dateString
                        time.text = timeString
                    }
                } else {
                    time.visibility = View.GONE
                    date.visibility = View.GONE
                    titleBar.liveBadge.visibility = View.VISIBLE
                    // The badge style follows the livestream status through badgeType.
                    titleBar.liveBadge.setBadgeType(livestream.status.badgeType)
                }
            }
        }
    }

    /**
     * The cover is shown only in PiP and then carries the TalkBack PiP description; outside PiP
     * the description is cleared.
     */
    private fun bindPipCover(holderItem: PlayerDeckItem) {
        pipCover.isVisible = holderItem.isInPip
        pipCover.contentDescription =
            if (holderItem.isInPip) pipCover.context.getString(R.string.fw_video_feed__talkback_pip) else null
        // No-op listener so the cover consumes clicks
        pipCover.setOnClickListener { }
    }

    /**
     * Binds only the first product into the panel and reports a card impression for it; a list
     * with no products binds nothing.
     */
    private fun bindProductPanelItem(holderItem: PlayerDeckItem) {
        binding.apply {
            val addToCartEnabled = isAddToCartEnabled()
            productPanel.applyPlayerOptions(viewOptions.playerDeckProductOption)
            holderItem.feedElement.products.firstOrNull()?.let { product ->
                productPanel.bindProduct(product, imageLoader, addToCartEnabled)
            }
            holderItem.feedElement.products.firstOrNull()?.let { product ->
                autoPlayTrackingCommander?.handleShoppingEvent(ShoppingTrackingEvent.ProductCardImpression(product))
            }

            // Clicking the panel itself reports a click for this item, separate from the
            // add-to-cart button.
            productPanel.root.setOnSingleClick(ProductClickListener(this@PlayerDeckViewHolder, holderItem))

            addToCartJob?.cancel()
            holderItem.feedElement.products.firstOrNull()?.let { product ->
                productPanel.addToCartButton.setOnClickListener {
                    shoppingOverlay.addToCart(product)
                }

                collectCartStatus(product)
            }
        }
    }

    /** The panel's add-to-cart button follows the cart status of [product] from here on. */
    private fun collectCartStatus(product: Product) {
        // Cancelling first means only one collection feeds the button; the new job runs on
        // addToCartStatusBinder.scope, not mainScope.
        addToCartJob?.cancel()
        addToCartJob = addToCartStatusBinder.scope.launch {
            CartStatusCollector(addToCartStatusBinder, product, binding.productPanel.addToCartButton).run()
        }
    }

    /**
     * Binds the secondary CTA shown next to products; does nothing for a livestream, and
     * CtaVisited is sent on each bind of a Video.
     */
    private fun bindSecondaryCta(holderItem: PlayerDeckItem) {
        binding.run {
            val video = holderItem.feedElement as? Video
            if (video != null) {
                autoPlayTrackingCommander?.onGeneralEvent(GeneralTrackingEvent.CtaVisited)
                secondaryCta.init(scope.scopeId, video, autoPlayTrackingCommander)
            }
        }
    }

    /**
     * Returns before tracking for a non-Video element; when the CTA has no typeTranslation, it
     * returns after CtaVisited is sent, before text or click handler are set.
     */
    private fun bindCta(holderItem: PlayerDeckItem) {
        binding.run {
            val video = holderItem.feedElement as? Video ?: return
            autoPlayTrackingCommander?.onGeneralEvent(GeneralTrackingEvent.CtaVisited)
            ctaButton.text = video.callToAction?.typeTranslation ?: return
            ctaButton.setOnSingleClick(CtaClickHandler(this@PlayerDeckViewHolder, video, video.callToAction ?: return, binding))
        }
    }

    private fun bindTapToWatch(holderItem: PlayerDeckItem) {
        binding.tapToWatch.setOnSingleClick(FeedItemClickListener(this, holderItem))
    }

    /**
     * Rebinds only the CTA area for a given video, keeping the rest of holderItem. Example: a CTA
     * with no products shows ctaButton; a CTA with products shows the secondary CTA; products
     * without a CTA hide the secondary CTA; neither shows tapToWatch.
     */
    internal fun bindCallToAction(holderItem: PlayerDeckItem, video: Video) {
        // The copy carries the given video, so the handlers bound below use its CTA and products.
        val updatedItem = holderItem.copy(feedElement = video)
        val hasProducts = video.products.isNotEmpty()
        val hasCallToAction = video.callToAction != null
        if (hasCallToAction && !hasProducts) {
            binding.ctaButton.isVisible = true
            binding.tapToWatch.isVisible = false
            bindCta(updatedItem.withTrailerIfIdle())
        } else if (hasCallToAction && hasProducts) {
            binding.secondaryCta.isVisible = true
            bindSecondaryCta(updatedItem.withTrailerIfIdle())
        } else if (!hasCallToAction && hasProducts) {
            binding.secondaryCta.isVisible = false
        } else {
            binding.ctaButton.isVisible = false
            binding.tapToWatch.isVisible = true
            bindTapToWatch(updatedItem.withTrailerIfIdle())
        }
    }

    /**
     * Restores the thumbnail and play icon for a new bind, sizes the icon from the column width,
     * and starts the player at once for an autoplay item.
     */
    private fun bindPlayIcon(holderItem: PlayerDeckItem) {
        binding.run {
            // A tap on the icon starts playback only for a Video; for a livestream the click does
            // nothing.
            playIcon.setOnSingleClick {
                if (holderItem.feedElement is Video) {
                    startPlayback(holderItem)
                }
            }

            thumbnail.isVisible = true

            // A null showPlayIcon counts as true.
            playIcon.isVisible = viewOptions.layoutOption.showPlayIcon ?: true

            val layoutOptions = viewOptions.layoutOption
            val desiredWidth = 50f.dpToPx(itemView.context)

            // Only the grid layout uses columnCount (null counts as 1); every other layout is
            // treated as a single column.
            val effectiveColumnCount = if (layoutOptions.feedLayout == FeedLayout.GRID) {
                layoutOptions.columnCount ?: 1
            } else {
                1
            }

            // total horizontal spacing between columns in pixels
            val totalPaddingPx = (effectiveColumnCount - 1) * (layoutOptions.itemSpacing ?: 0)

            // width of a single column, accounting for spacing
            val screenWidth = itemView.context.resources.displayMetrics.widthPixels
            // Example: a 1080 px wide screen, 3 grid columns and itemSpacing 12 give
            // totalPaddingPx 24 and columnWidth 1080 / 3 - 24 = 336.
            val columnWidth = (screenWidth / effectiveColumnCount) - totalPaddingPx

            playIconHelper.bindPlayIcon(layoutOptions, R.drawable.fw_video_feed_ic_player_deck_play, desiredWidth, columnWidth)
            if (holderItem.isAutoPlay) {
                startPlayer(holderItem)
            }
        }
    }

    /**
     * Updates the product list, the overlay and, if the panel is visible, the panel's first
     * product; an empty list binds no panel product.
     */
    fun bindProducts(
        products: List<Product>
    ) {
        val product = products.firstOrNull()
        binding.apply {
            productsView.bindProducts(products)
            if (product != null && productPanel.root.isVisible) {
                productPanel.bindProduct(product, imageLoader, isAddToCartEnabled())
                // bindProduct resets the button, so the same item's cart status is shown again.
                collectCartStatus(product)
            }
            shoppingOverlay.updateProducts(products)
        }
    }

    /**
     * Collapses the sheet before handing the chosen product to the overlay, then reports the
     * engagement.
     */
    private fun onProductSelected(holderItem: PlayerDeckItem, product: Product) {
        binding.apply {
            productsView.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            shoppingOverlay.onProductCardClicked(product)
            autoPlayTrackingCommander?.handlePixelEngaged()
        }
    }

    /**
     * Starts a player only when the container has no view tagged TAG_PLAYER, then asks deckHelper
     * to resume playback for this holder.
     */
    internal fun startPlayback(holderItem: PlayerDeckItem) {
        if (binding.playerContainer.findViewWithTag<View?>(TAG_PLAYER) == null) {
            // The user-click trigger is recorded only when a new player is started here; resuming
            // an existing player keeps the previous source.
            autoPlayTrackingCommander?.updateTriggerSource(TriggerSource.USER_CLICK_PLAY)
            startPlayer(holderItem)
        }
        try {
            deckHelper.resumePlayer(this)
        } catch (e: IllegalStateException) {
            // Another item took the player since this one played: it starts again here.
            resetPlayerUi()
            startPlayer(holderItem)
        }
    }

    /**
     * Resets the analytics, event filter and start-event state, then attaches a new player for
     * this feed element with this holder as owner.
     */
    private fun startPlayer(holderItem: PlayerDeckItem) {
        videoAnalystsReporter.clear()
        eventFilterDataStore.releaseAll()
        startEventStateContainer.releaseAll()
        val playerView = deckHelper.attach(
            diScopeProvider().scopeId,
            holderItem.feedElement,
            autoPlayTrackingCommander,
            this,
        )
        // The tag is what startPlayback looks for to decide whether a player is already attached.
        playerView.tag = TAG_PLAYER
        playerView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The view of a player this item had before leaves, so the item never shows two players.
        binding.playerContainer.removeAllViews()
        binding.playerContainer.addView(playerView)

        val feedElement = holderItem.feedElement
        // Subtitle setup runs only for a Video that has subtitle tracks; with the option false the
        // subtitle display is turned off.
        if (feedElement is Video && feedElement.videoSubtitles.isNotEmpty()) {
            val showSubtitle = viewOptions.playerDeckOption.showSubtitle ?: true
            if (!showSubtitle) {
                binding.subtitleView.setSubtitleDisplayEnabled(false)
            } else if (playerView is PlayerSubtitleObservable) {
                binding.subtitleView.init(playerView)
                binding.subtitleView.setSubtitleDisplayEnabled(subtitleHelper.isSubtitleOn)
                binding.subtitleView.setSubtitleColors(subtitleTextColor, subtitleBackColor)
            }
        }
    }

    /**
     * Puts the card back to its poster state; with the tagged view removed, the next startPlayback
     * attaches a new player.
     */
    fun resetPlayerUi() {
        binding.run {
            thumbnail.isVisible = true
            playIcon.isVisible = viewOptions.layoutOption.showPlayIcon ?: true
            playerContainer.removeAllViews()
            subtitleView.visibility = View.INVISIBLE
        }
    }

    /**
     * Active means the shopping overlay is shown or the product list is expanded. Example: the
     * list expands while the overlay is shown: true stays true and no callback fires; both closed:
     * a single callback with false.
     */
    fun updateActiveState() {
        val isActive = isShoppingOverlayShown || isProductListExpanded
        if (lastActiveState != isActive) {
            lastActiveState = isActive
            onOverlayVisibilityChanged?.invoke(isActive, itemView)
        }
    }

    /**
     * Subtitles show only when this holder owns the deck's UI state, the state is active,
     * subtitles are enabled for this item and the subtitle helper is on; any false hides them.
     */
    fun updateSubtitleVisibility() {
        val state = deckHelper.uiState.value
        val shouldShow = state.owner == this
                && state.isActive() && subtitleEnabled && subtitleHelper.isSubtitleOn

        binding.subtitleView.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Sets toggle visibility and the subtitle click action; in PiP both toggles are hidden and
     * subtitleEnabled is left unchanged.
     */
    private fun bindMuteAndSubtitleToggles(holderItem: PlayerDeckItem) {
        binding.apply {
            if (holderItem.isInPip) {
                titleBar.muteToggle.visibility = View.GONE
                titleBar.subtitleToggle.visibility = View.GONE
                return
            }

            // A null showMuteButton counts as true.
            titleBar.muteToggle.isVisible = viewOptions.playerOption.showMuteButton ?: true

            val feedElement = holderItem.feedElement
            val enabled = viewOptions.playerDeckOption.showSubtitle ?: true
            // The toggle needs a Video, the showSubtitle option (null counts as true) and at least
            // one subtitle track.
            titleBar.subtitleToggle.isVisible =
                feedElement is Video && enabled && feedElement.videoSubtitles.isNotEmpty()
            // Leaving PiP enables the subtitles and their toggle that a bind in PiP turned off.
            subtitleEnabled = titleBar.subtitleToggle.isVisible
            if (feedElement is Video && subtitleEnabled) {
                titleBar.subtitleToggle.setOnSingleClick(SubtitleOrMenuClickAction(feedElement.videoSubtitles, this@PlayerDeckViewHolder))
            }
        }
    }

    /**
     * When muted, the description is the unmute string, naming what a tap does; otherwise the mute
     * string.
     */
    fun updateMuteDescription(isMute: Boolean) {
        binding.titleBar.muteToggle.contentDescription =
            itemView.context.getString(
                if (isMute) PlayerCommonR.string.fw_player_common__talkback_playback_unmute_btn
                else PlayerCommonR.string.fw_player_common__talkback_playback_mute_btn
            )
    }

    /**
     * Picks the on or off string to match the current subtitle state.
     */
    fun updateSubtitleDescription(isSubtitle: Boolean) {
        binding.titleBar.subtitleToggle.contentDescription =
            itemView.context.getString(
                if (isSubtitle) PlayerCommonR.string.fw_player_common__talkback_subtitle_toggle_on
                else PlayerCommonR.string.fw_player_common__talkback_subtitle_toggle_off
            )
    }

    /**
     * Configures the bottom-sheet product list; bind calls it only when there are at least two
     * products, so hasProducts is true there.
     */
    private fun bindProductPanel(holderItem: PlayerDeckItem, hasProducts: Boolean) {
        binding.apply {
            productsView.addToCartStatusBinder = addToCartStatusBinder
            productsView.showAddToCart = isAddToCartEnabled()
            val displayMetrics = itemView.context.resources.displayMetrics
            // The larger of the display's width and height is passed, so the value doesn't change
            // with orientation.
            productsView.applyOptions(
                viewOptions,
                imageLoader,
                maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
            )
            productsView.onProductClickListener = OnProductClickListener { product -> onProductSelected(holderItem, product) }
            productsView.onAddToCartClickListener = AddToCartListener(this@PlayerDeckViewHolder)
            productsView.bindProducts(holderItem.feedElement.products)
            // Without products the whole item fades as the sheet opens. With products only the
            // bottom panel fades.
            productsView.setSlideOffsetCallback { offset ->
                if (!hasProducts) {
                    // Example: a slide offset of 0.25 sets the root's alpha to 0.75; fully open
                    // (1.0) makes it transparent.
                    root.alpha = 1 - offset
                } else {
                    BottomPanelFadeListener(true, binding)(offset)
                }
            }
            // Expanding or collapsing the list feeds the combined active state.
            productsView.setStateChangeCallback { isExpanded ->
                isProductListExpanded = isExpanded
                updateActiveState()
            }
        }
    }

    /**
     * Initializes the analytics reporter on mainScope only when the start-event container reports
     * that this video id needs a new state.
     */
    private fun startEventTracking(id: String) {
        if (startEventStateContainer.shouldCreateNewState(id)) {
            videoAnalystsReporter.initialize(viewModelScope = mainScope)
        }
    }

    /**
     * Only a Video can be shared; for a livestream the click does nothing.
     */
    private fun shareClicked(holderItem: PlayerDeckItem) {
        val video = holderItem.feedElement as? Video ?: return

        // Start event tracking for share
        startEventTracking(video.id)

        ShareClickListener(this, holderItem)(binding.titleBar.share)
    }

    /**
     * Only a Video opens full screen; the handler gets the adapter position read at click time.
     */
    private fun fullScreenClicked(holderItem: PlayerDeckItem) {
        val video = holderItem.feedElement as? Video ?: return
        startEventTracking(video.id)
        ResyncOnCloseHandler(this, holderItem, bindingAdapterPosition)(binding.titleBar.fullScreen)
    }

    /**
     * Destroys and detaches the menu if one is set; calling it with no menu only leaves the field
     * null.
     */
    fun removeOptionMenu() {
        optionMenuView?.apply {
            destroy()
            binding.container.removeView(this)
        }
        optionMenuView = null
    }

    /**
     * Add to cart shows only when the option is explicitly true (null counts as false) and the
     * overlay reports it as available.
     */
    private fun isAddToCartEnabled(): Boolean {
        return (viewOptions.playerDeckOption.showAddToCart ?: false) &&
                binding.shoppingOverlay.isAddToCartAvailable
    }

    /**
     * Example: aspectRatio() giving 0.5625 produces "W,0.5625:1"; a null ratio produces the
     * "W,9:16" default. Both the thumbnail and the player container get the same ratio string.
     */
    fun updateDimensionRatio(holderItem: PlayerDeckItem) {
        val dimensionRatio = viewOptions.layoutOption.aspectRatio()?.let { "W,${it.toDouble()}:1" } ?: "W,9:16"
        binding.thumbnail.applyDimensionRatio(dimensionRatio)
        binding.playerContainer.applyDimensionRatio(dimensionRatio)

        // One listener, built with this bind's holderItem, is shared by the thumbnail and the
        // player container.
        val clickListener = View.OnClickListener { startPlayback(holderItem) }
        arrayOf<View>(binding.thumbnail, binding.playerContainer).forEach { it.setOnClickListener(clickListener) }
    }

    /**
     * Applies only when the parent is a ConstraintLayout; reassigning layoutParams makes the view
     * request a new layout with the ratio.
     */
    private fun View.applyDimensionRatio(dimensionRatio: String) {
        if (parent is ConstraintLayout) {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = dimensionRatio
            layoutParams = params
        }
    }

    /**
     * Sets the item's spoken description and click action, the toggle descriptions, and the
     * traversal order of the visible title bar controls.
     */
    private fun bindAccessibility(holderItem: PlayerDeckItem) {
        binding.apply {
            val feedElement = holderItem.feedElement
            // This when has no else branch, so it compiles only because Video and Livestream cover
            // every feed element type; the label below relies on the same.
            val talkbackRes = when (feedElement) {
                is Video -> R.string.fw_video_feed__talkback_video
                is Livestream -> R.string.fw_video_feed__talkback_livestream
            }
            // Caption and type string are appended directly, with no separator between them.
            itemView.contentDescription = buildString {
                append(feedElement.caption)
                append(itemView.context.getString(talkbackRes))
            }
            // TalkBack focus moves autoplay to this item, and the click action is read as what a
            // tap plays: the video, a trailer for an idle or completed livestream, or the live.
            ViewCompat.setAccessibilityDelegate(itemView, AccessibilityNodeInfoDelegate { host, info ->
                if (info.isAccessibilityFocused) {
                    // Focusing the item reports it with its current adapter position.
                    onAccessibilityFocused(host, bindingAdapterPosition)
                }
                val label = when (feedElement) {
                    is Video -> R.string.fw_video_feed__action_watch_video
                    is Livestream -> when (feedElement.status) {
                        LivestreamStatus.IDLE, LivestreamStatus.COMPLETED -> R.string.fw_video_feed__talkback_warch_trailer
                        else -> R.string.fw_video_feed__talkback_watch_livestream
                    }
                }
                // Replaces the default spoken label of the click action with the label chosen
                // above.
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, host.context.getString(label)))
            })

            // Refreshed here because a partial PiP update calls this method without the full
            // bind's toggle setup.
            updateMuteDescription(isMute = deckHelper.audioState.isMuted())
            updateSubtitleDescription(isSubtitle = subtitleHelper.isSubtitleOn)

            // Collect visible controls into a temporary, filtered list.
            val subviews = listOfNotNull(
                titleBar.muteToggle.takeIf { it.isVisible },
                titleBar.subtitleToggle.takeIf { it.isVisible },
                titleBar.share.takeIf { it.isVisible },
                titleBar.fullScreen.takeIf { it.isVisible }
            )

            // Traversal links are reset on the item and all four controls before new links are
            // built, so hidden controls keep no link from an earlier bind.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val parent = itemView
                parent.accessibilityTraversalBefore = View.NO_ID
                parent.accessibilityTraversalAfter = View.NO_ID

                // Clear previous accessibility traversal state from all relevant views
                val allRelevantViews = listOf<View>(
                    titleBar.muteToggle,
                    titleBar.subtitleToggle,
                    titleBar.share,
                    titleBar.fullScreen
                )
                allRelevantViews.forEach {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        it.accessibilityTraversalBefore = View.NO_ID
                        it.accessibilityTraversalAfter = View.NO_ID
                    }
                }

                // Create a temporary list that includes only the visible views to be linked.
                val visibleChain = listOf(parent) + subviews

                // Link the views together for accessibility traversal.
                visibleChain.firstOrNull()?.accessibilityTraversalAfter = View.NO_ID

                // Example: with only mute and share visible, the chain is item, mute, share: the
                // item goes before mute, mute after the item and before share, share after mute;
                // the last link's before is cleared.
                visibleChain.zipWithNext { previous, current ->
                    previous.accessibilityTraversalBefore = current.id
                    current.accessibilityTraversalAfter = previous.id
                }
                visibleChain.lastOrNull()?.accessibilityTraversalBefore = View.NO_ID
            }
        }
    }

    /**
     * The first five constants are single bits, so payloads can combine them with or and bind
     * tests each one with and.
     */
    companion object {
        private const val PLAY_ICON = 1
        private const val PIP_STATUS = 1 shl 1
        private const val LIVE_BADGE = 1 shl 2
        private const val THUMBNAIL = 1 shl 3
        private const val PRODUCTS = 1 shl 4
        /**
         * Corner radius used when a custom rounded shape gives no radius.
         */
        private const val DEFAULT_RADIUS = 5f

        /**
         * Marks the attached player view so startPlayback can find it in playerContainer.
         */
        private const val TAG_PLAYER = "tag_player"

        /**
         * Stroke color of the 1-pixel border set in bindRoundedCorner.
         */
        private val strokeColor = Color.parseColor("#E1E4E8")
    }

}
