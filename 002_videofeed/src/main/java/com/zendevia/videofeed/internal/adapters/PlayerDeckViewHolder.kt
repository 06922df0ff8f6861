/*
 * Binds one player-deck feed element, either a video or a livestream, into a card and can start an
 * inline player inside that card. The card holds a thumbnail, a title bar with sponsor info, an ad
 * badge and mute, subtitle, share and full-screen controls, a product panel, and call-to-action or
 * tap-to-watch buttons. A full bind rebuilds all of this and creates a new tracking commander,
 * which every click handler then reports to. Int payloads instead go to reduce, which rebinds only
 * the parts whose bits are set. The deck view model's state records which holder owns the player,
 * and the full-screen, share and subtitle logic act only for that owner. Hydration coroutines on
 * mainScope update products or the call to action later, and startPlayer attaches a view tagged
 * "tag_player" that playItem checks for and release removes.
 */
package com.zendevia.videofeed.internal.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import com.zendevia.common.activity
import com.zendevia.common.ad.AdBadgeOption
import com.zendevia.common.ad.AdBadgeTextType
import com.zendevia.common.dpToPx
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.common.feed.videoId
import com.zendevia.common.hydration.VideoHydration
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.common.product.Product
import com.zendevia.common.util.TimeHelper
import com.zendevia.common.video.Badge
import com.zendevia.common.video.ExternalMedia
import com.zendevia.common.video.ExternalMediaSource
import com.zendevia.datatracking.EventTrackingRepository
import com.zendevia.datatracking.analytics.GeneralTrackingEvent
import com.zendevia.datatracking.internal.filters.EventFilterDataStore
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.functions.inject
import com.zendevia.di.functions.scope
import com.zendevia.di.scope.DiScope
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.feed.FeedRepository
import com.zendevia.player.common.PlayTriggerType
import com.zendevia.player.common.R as PlayerCommonR
import com.zendevia.player.common.analytics.VideoAnalystsReporter
import com.zendevia.player.common.tracking.AutoPlayTrackingCommander
import com.zendevia.player.common.tracking.AutoPlayVastCommanderFactory
import com.zendevia.player.common.widget.mute.MuteToggleView
import com.zendevia.player.common.widget.subtitle.SubtitleHelper
import com.zendevia.player.pager.optionmenu.OptionMenuView
import com.zendevia.player.player.observable.PlayerSubtitleObservable
import com.zendevia.player.player.state.StartEventStateContainer
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.uikit.toPlayable
import com.zendevia.uikit.toTrailerPlayable
import com.zendevia.utility.setOnSingleClick
import com.zendevia.videofeed.R
import com.zendevia.videofeed.badgeType
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding
import com.zendevia.videofeed.internal.di.EmbedInstanceScope
import com.zendevia.videofeed.internal.util.AccessibilityNodeInfoDelegate
import com.zendevia.videofeed.internal.util.LivePlayerSession
import com.zendevia.videofeed.internal.util.VodPlayerSession
import com.zendevia.videofeed.internal.util.aspectRatio
import com.zendevia.videofeed.internal.util.formatDateWithoutAdditionalNumbersAndTimestamp
import com.zendevia.videofeed.internal.util.launchCollect
import com.zendevia.videofeed.preferredPosterUrl
import com.zendevia.viewoptions.ItemShape.Custom
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Inflates its own item binding from the parent's context without attaching it, and hands the
 * provider to the base deck holder. It also implements ScopeComponent by returning the
 * per-instance scope created below from getScope.
 */
@Suppress("LargeClass")
internal abstract class PlayerDeckViewHolder(
    parent: ViewGroup,
    private val mainScope: CoroutineScope,
    provider: () -> DiScope,
) : BaseDeckViewHolder<PlayerDeckItem>(
    FwVideoFeedPlayerDeckItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false,
    ),
    provider,
),
    ScopeComponent {

    private val autoPlayVastFactory by inject<AutoPlayVastCommanderFactory>()
    private val shoppingTracker by inject<Firework.SocialComponent>()
    private val analyticsHelper by inject<Firework.ShareUseCase>()
    private val eventFilterStore by inject<EventFilterDataStore>()
    private val videoAnalystsReporter by inject<VideoAnalystsReporter>()
    private val eventTrackingRepository by inject<EventTrackingRepository>()
    private val startEventStateContainer by inject<StartEventStateContainer>()
    /**
     * Recreated from the element on every full bind and may be null when the factory returns none,
     * so every use goes through a safe call. The init collectors push mute and caption state into
     * whichever commander is current.
     */
    private var autoPlayCommander: AutoPlayTrackingCommander? = null
    /**
     * Keeps the video id of the element bound last, so the next full bind can remove that id's
     * tracking config models before this field is overwritten.
     */
    private var videoId: String? = null
    private val playerOrchestrator: PlayerOrchestrator by inject()
    private val subtitleHelper by inject<SubtitleHelper>()
    /**
     * Resolved by qualifier name and applied to the subtitle view when a started player exposes
     * subtitles.
     */
    private val subtitleTextColor: Int by inject<Int>("subtitleTextColor")
    private val subtitleBackColor: Int by inject<Int>("subtitleBackgroundColor")
    /**
     * Non-null while the option menu opened from the full-screen button is shown; that button
     * creates the menu when this is null and destroys it otherwise.
     */
    private var optionMenu: OptionMenuView? = null
    /**
     * True only for a video whose subtitle option is not disabled and that has at least one
     * subtitle; updateSubtitleVisibility reads it.
     */
    private var subtitleEnabled: Boolean = false

    /**
     * Looked up by id on the root the first time it is used, rather than read from the generated
     * binding.
     */
    private val pipCover: View by lazy { binding.root.findViewById(R.id.pip_cover) }

    companion object {
        var instanceCount = 0
    }

    /**
     * Reads measuredHeight on first access and keeps that value for the life of the holder.
     */
    private val bottomPanelHeight: Lazy<Int> = lazy {
        binding.bottomPanelContainer.measuredHeight
    }

    /**
     * Each holder gets its own scope keyed by a random UUID, so no two holders share what is
     * resolved there. Its scopeId is the parent scope passed to the shopping overlay and to the
     * secondary CTA.
     */
    private val _diScope = scope(EmbedInstanceScope(UUID.randomUUID().toString()))
    override fun getScope(): DiScope = _diScope

    private val videoHydration by inject<VideoHydration>()
    private val feedRepository by inject<FeedRepository>()
    /**
     * Id of the element from the last full bind. Product hydration callbacks compare against it,
     * so a recycled holder never shows products found for an earlier element.
     */
    private var currentItemId: String? = null
    private var productHydrationJob: Job? = null
    private var hydrationJob: Job? = null
    private var videoHydrationJob: Job? = null

    /**
     * bindDi runs first, before the deck view model and the injected helpers are used. The three
     * collectors then run on mainScope for as long as that scope lives.
     */
    init {
        bindDi(provider().scopeId)
        // Every deck state change re-checks the subtitle view, so this holder hides it when
        // another holder takes the player or playback stops.
        resolveDeckViewModel().state.launchCollect(mainScope) {
            updateSubtitleVisibility()
        }

        // Keeps the commander's mute flag in step with the deck mute setting; emissions arriving
        // while no commander exists are dropped.
        resolveDeckViewModel().muteSettings.isMutedFlow().launchCollect(mainScope) {
            autoPlayCommander?.isMuted = it
        }

        subtitleHelper.subtitleStateFlow.launchCollect(mainScope) {
            autoPlayCommander?.isCaptionEnabled = it
        }
    }

    /**
     * Any Int payload is treated as a change bit mask and causes a partial rebind through reduce;
     * the rest of this method then does not run. Otherwise every view, listener, job and tracker
     * is rebuilt for the new element.
     */
    override fun bind(item: PlayerDeckItem, position: Int, payloads: List<Any>) {
        val changes = payloads.filterIsInstance<Int>()
        if (changes.isNotEmpty()) return reduce(item, changes)
        // Stops hydration still running for the previous element before this holder is repointed,
        // so late results cannot update the new card.
        hydrationJob?.cancel()
        videoHydrationJob?.cancel()
        currentItemId = item.feedElement.id
        videoId?.let {
            eventTrackingRepository.removeConfigModels(videoId = it)
        }
        val data = item.feedElement
        // The factory may return null for this element, in which case engagement pixels are not
        // enabled and every later commander call is skipped.
        autoPlayCommander = autoPlayVastFactory.createAutoPlayCommander(data)
            .also {
                it?.enablePixelEngaged()
            }
        videoId = data.videoId
        // The overlay needs a lifecycle and a fragment manager, so it is prepared only when the
        // item's activity is a FragmentActivity. destroy runs first to drop state left from the
        // previous element.
        val activity = binding.root.activity
        val activityLifecycleOwner = activity as? FragmentActivity
        if (activityLifecycleOwner != null) {
            binding.shoppingOverlay.destroy()
            binding.shoppingOverlay.setParentScopeId(_diScope.scopeId)
            binding.shoppingOverlay.prepare(
                feedElement = item.feedElement,
                products = item.feedElement.products,
                lifecycle = activityLifecycleOwner.lifecycle,
                supportFragmentManager = activityLifecycleOwner.supportFragmentManager,
            )
            binding.shoppingOverlay.setOnShoppingEventListener { event ->
                autoPlayCommander?.handleShoppingEvent(event)
            }
        }
        // Both panels start hidden on each full bind, and product clicks or other flows open them
        // later.
        binding.productsView.hide()
        binding.shoppingOverlay.hide()

        // Only a Custom shape with roundedCorner set to true rounds the card: it uses
        // roundedCornerRadius, or 5 when that is null. Any other shape, or roundedCorner false or
        // null, gives 0. For example, Custom(roundedCorner = true, roundedCornerRadius = 12) gives
        // 12f.
        binding.root.radius = viewOptions.layoutOption.itemShape.run {
            val itemShape = this as? Custom ?: return@run 0f
            if (itemShape.roundedCorner == true) itemShape.roundedCornerRadius?.toFloat() ?: 5f else 0f
        }
        bindThumbnailRatio(item)

        bindDate(item)
        with(binding) {
            when (val element = item.feedElement) {
                is Video -> {
                    val externalMedia: ExternalMedia? = element.externalMedia
                    val source: ExternalMediaSource? = externalMedia?.source
                    val username: String? = externalMedia?.username
                    val url: String? = externalMedia?.url
                    val showAdBadge = element.badge == Badge.AD &&
                        viewOptions.adBadgeOption.adBadgeShowOnThumbnails != false

                    // The icon area shows for any known source, and the link text shows for any
                    // non-empty username. The two are independent, so a username without a source
                    // still shows the container.
                    var showSponsorLinkContainer: Boolean = source != null && source != ExternalMediaSource.UNKNOWN
                    var showSponsorLink: Boolean = !username.isNullOrEmpty()

                    if (showSponsorLinkContainer) {
                        // Only these three sources map to an icon; for any other known source the
                        // icon is not set here.
                        val iconRes: Int? = when (source) {
                            ExternalMediaSource.TIKTOK -> R.drawable.fw_video_feed_ic_tiktok
                            ExternalMediaSource.INSTAGRAM -> R.drawable.fw_video_feed_ic_instagram
                            ExternalMediaSource.YOUTUBE -> R.drawable.fw_video_feed_ic_youtube
                            else -> null
                        }
                        iconRes?.let { titleBar.sponsorIcon.setImageResource(it) }
                    } else {
                        titleBar.sponsorIcon.setImageDrawable(null)
                    }

                    titleBar.sponsorLink.text = if (showSponsorLink) username else null

                    // Listeners survive recycling, so when this element has no URL the previous
                    // listener is removed and the container is made non-clickable.
                    if (!url.isNullOrEmpty()) {
                        titleBar.sponsorLinkContainer.setOnSingleClick {
                            autoPlayCommander?.handlePixelEngaged()

                            SocialNetworkHelper.openLink(
                                root.context,
                                url,
                            )
                        }
                    } else {
                        titleBar.sponsorLinkContainer.setOnClickListener(null)
                        titleBar.sponsorLinkContainer.isClickable = false
                    }

                    titleBar.sponsorLinkContainer.visibility = if (showSponsorLinkContainer || showSponsorLink) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    val adBadgeOption: AdBadgeOption = viewOptions.adBadgeOption
                    titleBar.sponsorAdLabel.visibility = if (showAdBadge) View.VISIBLE else View.GONE
                    // A null label option falls back to the default label type. Text colour falls
                    // back to white, background to transparent and typeface to the default font.
                    if (showAdBadge) {
                        val adBadgeLabel = adBadgeOption.adBadgeLabel ?: AdBadgeOption.DEFAULT_AD_BADGE_LABEL
                        titleBar.sponsorAdLabel.text = when (adBadgeLabel) {
                            AdBadgeTextType.SPONSORED -> itemView.context.getString(PlayerCommonR.string.fw_player_common__sponsored)
                            AdBadgeTextType.AD -> itemView.context.getString(PlayerCommonR.string.fw_player_common__ad)
                        }
                        titleBar.sponsorAdLabel.setTextColor(adBadgeOption.adBadgeTextColor ?: Color.WHITE)
                        titleBar.sponsorAdLabel.setBackgroundColor(adBadgeOption.adBadgeBackColor ?: Color.TRANSPARENT)
                        titleBar.sponsorAdLabel.typeface = adBadgeOption.adBadgeTypeface ?: AdBadgeOption.DEFAULT_AD_BADGE_FONT
                    }

                    // The plain title appears only when there is no sponsor info at all and
                    // showFeedTitle is not false; a null option counts as shown. For example, an
                    // ad video with the badge allowed hides the title even if showFeedTitle is
                    // true.
                    val shouldShowSponsorInfoContainer = showSponsorLinkContainer || showSponsorLink || showAdBadge
                    titleBar.sponsorInfoContainer.visibility = if (shouldShowSponsorInfoContainer) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    titleBar.title.visibility = if (!shouldShowSponsorInfoContainer && viewOptions.titleOption.showFeedTitle != false) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                is Livestream -> {
                    // Livestreams never show sponsor info, so the title follows the title option
                    // alone.
                    titleBar.sponsorInfoContainer.visibility = View.GONE
                    titleBar.title.visibility = if (viewOptions.titleOption.showFeedTitle != false) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
        bindPipCover(item)
        itemView.apply {
            // The caption and the type string are joined with no separator in between.
            contentDescription = item.feedElement.caption + context.getString(
                when (item.feedElement) {
                    is Video -> R.string.fw_video_feed__talkback_video
                    is Livestream -> R.string.fw_video_feed__talkback_livestream
                },
            )
            // The click-action label is computed when accessibility info is built, using the item
            // at this bind's position at that moment. IDLE or COMPLETED livestreams get the
            // trailer label, other livestreams the livestream label, and videos, or no item found,
            // the watch-video label.
            ViewCompat.setAccessibilityDelegate(
                this,
                AccessibilityNodeInfoDelegate { host, info ->
                    val accessibilityAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                        resolveItem(position)?.let {
                            when (val element = it.feedElement) {
                                is Video -> host.context.getString(R.string.fw_video_feed__action_watch_video)
                                is Livestream -> {
                                    host.context.getString(
                                        when (element.status) {
                                            LivestreamStatus.IDLE,
                                            LivestreamStatus.COMPLETED,
                                            -> R.string.fw_video_feed__talkback_warch_trailer
                                            else -> R.string.fw_video_feed__talkback_watch_livestream
                                        },
                                    )
                                }
                            }
                        } ?: host.context.getString(R.string.fw_video_feed__action_watch_video),
                    )

                    info.addAction(accessibilityAction)
                },
            )
        }
        binding.thumbnail.apply {
            setImageLoader(imageLoader)
            load(item.preferredPosterUrl, null, 0)
        }

        // bindPlayIcon can also start the player when the item asks for its play icon by default.
        bindPlayIcon(item)

        val itemModel = item.mapToModel()
        val element = itemModel.feedElement
        val video = element as? Video
        val callToAction = video?.callToAction
        // hasProducts holds for one or more products; hasMultipleProducts needs at least two.
        val hasProducts = element.products.any()
        val hasMultipleProducts = element.products.count() > 1
        // Products take priority over a call to action. One product plus a CTA shows the product
        // container and the secondary CTA; a CTA alone shows the CTA button; neither shows only
        // tap-to-watch.
        val hasCallToAction = callToAction != null && !hasProducts
        val hasCallToActionWithProducts = callToAction != null && hasProducts
        val showTapToWatch = !hasProducts && !hasCallToAction

        with(binding) {
            // Resets the fade that the product sheet's slide callback may have left on a recycled
            // holder.
            bottomPanelContainer.alpha = 1f
            productContainer.visibility = if (hasProducts) View.VISIBLE else View.GONE
            ctaButton.visibility = if (hasCallToAction) View.VISIBLE else View.GONE
            secondaryCta.visibility = if (hasCallToActionWithProducts) View.VISIBLE else View.GONE
            tapToWatch.visibility = if (showTapToWatch) View.VISIBLE else View.GONE
            showProductList.visibility = if (hasMultipleProducts) View.VISIBLE else View.GONE
        }

        if (hasProducts) {
            binding.productPanel.apply {
                root.setBackgroundColor(viewOptions.playerDeckProductOption.itemBackgroundColor)
                productTitle.setTextColor(viewOptions.playerDeckProductOption.titleTextColor)
                productPrice.setTextColor(viewOptions.playerDeckProductOption.priceTextColor)
                // ORs the strike-through flag into the existing paint flags, so the other text
                // flags stay set.
                productOriginalPrice.paintFlags = productOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                productOriginalPrice.setTextColor(viewOptions.playerDeckProductOption.originalPriceTextColor)
            }
            // The panel shows only the first product, and an impression is reported for that
            // product on each full bind.
            itemModel.feedElement.products.firstOrNull()?.let {
                binding.productPanel.bindProduct(
                    product = it,
                    imageLoader = imageLoader,
                )
            }

            itemModel.feedElement.products.firstOrNull()?.let {
                autoPlayCommander?.handleShoppingEvent(
                    ShoppingTrackingEvent.ProductCardImpression(it),
                )
            }

            binding.productPanel.root.setOnSingleClick {
                ProductClickListener(
                    deckItemModel = itemModel,
                    adTrackingApi = autoPlayCommander,
                    productPanelBindings = binding.productPanel,
                ).invoke(it)
            }
            if (hasCallToActionWithProducts) {
                bindSecondaryCta(item = itemModel)
            }
        } else if (hasCallToAction) {
            bindCta(item = itemModel)
        } else {
            // With no products and no CTA, tap-to-watch opens the item through the click handler
            // with this bind's position.
            binding.tapToWatch.setOnSingleClick {
                ItemClickHandler(adTrackingApi = autoPlayCommander).invoke(itemModel, position, it)
            }
        }
        // The product list sheet and its button are wired only when there are at least two
        // products.
        if (hasMultipleProducts) {
            setupProductsView(item = itemModel, hasProducts = hasProducts)
            binding.showProductList.setOnSingleClick {
                // Takes bindingAdapterPosition when clicked, not the position captured at bind
                // time.
                ProductListClick(
                    deckViewModel = resolveDeckViewModel(),
                    adTrackingApi = autoPlayCommander,
                    itemPosition = bindingAdapterPosition,
                ).invoke(binding)
            }
        }
        val products = item.feedElement.products

        // Per-element product hydration runs only when page-level hydration is off, the overlay
        // supports it and the element has products. New products are applied only if this holder
        // is still bound to the same element id.
        if (!feedRepository.isPageHydrationEnabled() && binding.shoppingOverlay.isProductHydrationEnabled() && products.isNotEmpty()) {
            productHydrationJob?.cancel()
            productHydrationJob = mainScope.launch {
                binding.shoppingOverlay.hydrateProducts(
                    products = products,
                    feedElement = item.feedElement,
                    onNewProductsFound = { newProducts ->
                        if (currentItemId == item.feedElement.id) {
                            setupProducts(products = newProducts)
                        }
                    },
                )
            }
        }

        // With page hydration, products already hydrated for this element are applied at once; the
        // job then keeps listening for later ProductsHydrated states with this element id.
        if (feedRepository.isPageHydrationEnabled()) {
            val itemId = item.feedElement.id
            val hydratedProducts = feedRepository.getHydratedProducts(itemId)

            hydratedProducts?.let {
                setupProducts(it)
            }
            hydrationJob = mainScope.launch {
                feedRepository.getFeedHydrationState()
                    .filter { it is FeedHydrationState.ProductsHydrated }
                    .map { it as FeedHydrationState.ProductsHydrated }
                    .filter { it.elementId == itemId }
                    .collect {
                        // Each update is relaunched on the main dispatcher because setupProducts
                        // touches views.
                        mainScope.launch(Dispatchers.Main) {
                            setupProducts(it.products)
                        }
                    }
            }
        }

        val hydratableVideo = item.feedElement as? Video
        // Every updated video the hydration flow emits re-decides the CTA and tap-to-watch views
        // through onVideoHydrated.
        if (hydratableVideo != null && videoHydration.isEnabled()) {
            videoHydrationJob?.cancel()
            videoHydrationJob = mainScope.launch {
                videoHydration.hydrateVideo(hydratableVideo).collect { updatedVideo ->
                    onVideoHydrated(item, updatedVideo, position)
                }
            }
        }

        // A null option counts as enabled, and the same holds for share, subtitles and the play
        // icon below.
        val isFullScreenIconEnabled = viewOptions.playerDeckOption.showFullScreenIcon ?: true
        with(binding.titleBar.fullScreen) {
            visibility = if (isFullScreenIconEnabled) View.VISIBLE else View.GONE
            if (isFullScreenIconEnabled) {
                setOnSingleClick {
                    val deckState = resolveDeckViewModel().state.value
                    // Taps are ignored unless this holder owns the deck's current player.
                    if (deckState.owner !== this@PlayerDeckViewHolder) return@setOnSingleClick
                    if (optionMenu == null) {
                        // If the context is not an Activity, the tap returns without creating a
                        // menu.
                        optionMenu = OptionMenuView(
                            activityHandle = binding.root.context as? Activity ?: return@setOnSingleClick,
                            layoutInflater = LayoutInflater.from(itemView.context),
                            container = binding.container,
                            adapterPosition = position,
                            deckViewState = resolveDeckViewState,
                            settings = resolveSettings,
                            onCloseListener = {
                                if (it) {
                                    // The close callback resumes playback only when passed true.
                                    // It always calls handleScope before the menu is dropped.
                                    resolveDeckViewModel().resume()
                                }
                                resolveDeckViewModel().handleScope()
                                // A menu closed from within is dropped, so the next tap opens one.
                                destroyOptionMenu()
                            },
                            adTrackingApi = autoPlayCommander,
                        ).also {
                            // Pause the current video if any.
                            if (it.send(true)) {
                                // Pausing and stopping the subtitle timer wait 100 ms, and only
                                // happen when send(true) returns true.
                                mainScope.launch {
                                    delay(100)
                                    resolveDeckViewModel().pause()
                                    resolveDeckViewModel().stopSubtitleTimer()
                                }
                            }
                        }
                    } else {
                        // A second tap while the menu is open closes it.
                        destroyOptionMenu()
                    }
                }
            }
        }

        val isShareIconEnabled = viewOptions.playerDeckOption.showShareButton ?: true
        with(binding.titleBar.share) {
            visibility = if (isShareIconEnabled) View.VISIBLE else View.GONE
            if (isShareIconEnabled) {
                setOnSingleClick {
                    // The engagement pixel is reported on every tap, before the ownership check.
                    autoPlayCommander?.handlePixelEngaged()

                    val deckState = resolveDeckViewModel().state.value
                    val isSameViewHolder = deckState.owner === this@PlayerDeckViewHolder

                    // Sharing happens only for the owning holder and only when shareTypeAndUrl
                    // returns a pair, where first is the type and second is the URL. Afterwards a
                    // playing video is paused, while a livestream keeps playing.
                    if (isSameViewHolder) {
                        val mappedItem = item.mapToModel()
                        mappedItem.feedElement.shareTypeAndUrl()?.let { shareTypeAndUrl ->
                            val additionalParams = item.feedElement.additionalAnalyticsParams(
                                common = mapOf(),
                            )
                            shoppingTracker.share(
                                streamId = mappedItem.feedElement.id,
                                type = shareTypeAndUrl.first,
                                url = shareTypeAndUrl.second,
                                additionalTrackingData = additionalParams,
                            )
                            // Pause video.
                            if (deckState.isPlaying() &&
                                mappedItem.feedElement !is Livestream
                            ) {
                                resolveDeckViewModel().pause()
                            }
                        }
                    }
                }
            }
        }

        // The icon shows the mute state at bind time. A tap flips the deck setting and the view's
        // own toggle together, and the init collector then updates the commander.
        val muted = resolveDeckViewModel().muteSettings.isMuted()
        binding.titleBar.muteToggle.apply {
            setImageResource(
                if (muted) {
                    R.drawable.fw_video_feed__ic_deck_mute
                } else {
                    R.drawable.fw_video_feed__ic_deck_unmute
                },
            )
            setOnSingleClick {
                resolveDeckViewModel().toggleMute()
                (it as MuteToggleView).toggle()
                autoPlayCommander?.handlePixelEngaged()
            }
        }

        // The subtitle view starts invisible on every bind. Livestreams never get the toggle. A
        // video gets it when the subtitle option is not false and at least one subtitle exists,
        // and that same flag feeds subtitleEnabled.
        binding.apply {
            val videoElement = item.feedElement
            when (videoElement) {
                is Livestream -> {
                    titleBar.subtitleToggle.visibility = View.GONE
                    subtitleEnabled = false
                    subtitleView.visibility = View.INVISIBLE
                }
                is Video -> {
                    val videoSubtitles = videoElement.videoSubtitles
                    val subtitle = viewOptions.playerDeckOption.showSubtitle ?: true
                    val visibility = subtitle && videoSubtitles.any()
                    titleBar.subtitleToggle.visibility = if (visibility) View.VISIBLE else View.GONE
                    subtitleEnabled = visibility
                    subtitleView.visibility = View.INVISIBLE
                    if (visibility) {
                        val subtitleOn = subtitleHelper.isSubtitleOn
                        titleBar.subtitleToggle.apply {
                            setImageResource(
                                if (subtitleOn) {
                                    R.drawable.fw_video_feed__ic_deck_cc_on
                                } else {
                                    R.drawable.fw_video_feed__ic_deck_cc_off
                                },
                            )
                            // The click runs the ShowSubtitle action in a coroutine, with no
                            // forced state and with this holder passed as the view model.
                            setOnSingleClick {
                                mainScope.launch {
                                    val action = DeckItemClickAction.ShowSubtitle(
                                        items = videoSubtitles,
                                        forceState = null,
                                        viewModel = this@PlayerDeckViewHolder,
                                        adTrackingApi = autoPlayCommander,
                                    )
                                    DeckItemClickAction.invoke(action = action)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-decides the CTA area from the hydrated video. A CTA without products shows the CTA button
     * and hides tap-to-watch; a CTA with products binds the secondary CTA; products alone hide the
     * secondary CTA; neither hides the CTA and rewires tap-to-watch with the updated item.
     */
    private fun onVideoHydrated(item: PlayerDeckItem, video: Video, position: Int) {
        val updatedItem = item.copy(feedElement = video)
        val hasProducts = video.products.isNotEmpty()
        val hasCallToAction = video.callToAction != null
        if (hasCallToAction && !hasProducts) {
            binding.ctaButton.visibility = View.VISIBLE
            binding.tapToWatch.visibility = View.GONE
            bindCta(item = updatedItem.mapToModel())
        } else if (hasCallToAction && hasProducts) {
            binding.secondaryCta.visibility = View.VISIBLE
            bindSecondaryCta(item = updatedItem.mapToModel())
        } else if (!hasCallToAction && hasProducts) {
            binding.secondaryCta.visibility = View.GONE
        } else {
            binding.ctaButton.visibility = View.GONE
            binding.tapToWatch.visibility = View.VISIBLE
            val itemModel = updatedItem.mapToModel()
            binding.tapToWatch.setOnSingleClick {
                ItemClickHandler(adTrackingApi = autoPlayCommander).invoke(itemModel, position, it)
            }
        }
    }

    /**
     * Builds a ConstraintLayout ratio string from the aspect ratio option. For example, 0.5625
     * gives "W,0.5625:1", and a null option gives "W,9:16". It is applied only to views whose
     * parent is a ConstraintLayout, and assigning layoutParams back makes the change take effect.
     */
    private fun bindThumbnailRatio(item: PlayerDeckItem) = with(binding) {
        val ratio = viewOptions.layoutOption.aspectRatio
        val dimensionRatio = ratio?.let { "W,${it.toDouble()}:1" } ?: "W,9:16"

        if (thumbnail.parent is ConstraintLayout) {
            with(thumbnail.layoutParams as ConstraintLayout.LayoutParams) {
                this.dimensionRatio = dimensionRatio
                thumbnail.layoutParams = this
            }
        }

        if (playerContainer.parent is ConstraintLayout) {
            with(playerContainer.layoutParams as ConstraintLayout.LayoutParams) {
                this.dimensionRatio = dimensionRatio
                playerContainer.layoutParams = this
            }
        }

        // A tap on either the thumbnail or the player area goes through playItem.
        arrayOf(thumbnail, playerContainer).forEach {
            it.setOnClickListener {
                playItem(item)
            }
        }
    }

    /**
     * ORs all payload masks together and rebinds per bit. For example, payloads [2, 8] give 10:
     * bit 2 rebinds the pip cover, 10 and 8 is non-zero so the thumbnail reloads, and 10 and 6 is
     * non-zero so the date rebinds too. The date runs for bit 2 or bit 4, and 0x10 rebinds
     * products.
     */
    private fun reduce(item: PlayerDeckItem, changes: List<Int>) {
        val change = changes.reduce { acc, i -> acc or i }

        if (change and 1 != 0) bindPlayIcon(item)
        if (change and 2 != 0) bindPipCover(item)
        if (change and 8 != 0) {
            binding.thumbnail.apply {
                setImageLoader(imageLoader)
                load(item.preferredPosterUrl, null, 0)
            }
        }
        if (change and 6 != 0) bindDate(item)
        if (change and 0x10 != 0) setupProducts(item.feedElement.products)
    }

    private fun bindDate(item: PlayerDeckItem) {
        with(binding) {
            // Date labels and the live badge are hidden while the item is playing live, since the
            // pip cover is shown then, and for a video, which has neither.
            if (item.isLive || item.feedElement !is Livestream) {
                date.visibility = View.GONE
                time.visibility = View.GONE
                titleBar.liveBadge.visibility = View.GONE
            } else {
                val signaledElement = item.feedElement
                if (signaledElement is Livestream) {
                    when (signaledElement.status) {
                        // An IDLE livestream shows its scheduled date and time. If scheduledAtStr
                        // does not parse, the labels are shown but keep their earlier text.
                        LivestreamStatus.IDLE -> {
                            time.visibility = View.VISIBLE
                            date.visibility = View.VISIBLE
                            titleBar.liveBadge.visibility = View.GONE
                            val scheduledAt = signaledElement.scheduledAtStr
                            // TimeHelper is resolved from the provider's scope with an empty
                            // qualifier and fresh parameters on each call.
                            val timeHelper: TimeHelper = provider().provide(
                                createKey("", TimeHelper::class.java),
                                ParametersHolder(),
                            )
                            timeHelper.parseUTCDate(scheduledAt)?.let {
                                val (dateFormat, timeFormat) = it.formatDateWithoutAdditionalNumbersAndTimestamp(itemView.context)
                                date.text = dateFormat
                                time.text = timeFormat
                            }
                        }
                        else -> {
                            // Any status other than IDLE shows the live badge styled by that
                            // status.
                            time.visibility = View.GONE
                            date.visibility = View.GONE
                            titleBar.liveBadge.visibility = View.VISIBLE
                            titleBar.liveBadge.setBadgeType(signaledElement.status.badgeType)
                        }
                    }
                }
            }
        }
    }

    private fun bindPipCover(item: PlayerDeckItem) {
        pipCover.apply {
            // The cover shows only while the item is live.
            visibility = if (item.isLive) View.VISIBLE else View.GONE
            // Consumes clicks so they don't reach the views below the cover.
            setOnClickListener { }
        }
    }

    /**
     * Non-video elements bind nothing. A CtaVisited event is reported every time this runs.
     */
    private fun bindSecondaryCta(item: PlayerDeckItem) {
        val video = item.feedElement as? Video ?: return
        autoPlayCommander?.onGeneralEvent(GeneralTrackingEvent.CtaVisited)
        binding.secondaryCta.init(
            scopeId = _diScope.scopeId,
            video = video,
            trackingCommander = autoPlayCommander,
        )
    }

    /**
     * CtaVisited is reported for any video, before callToAction is checked; text and click are set
     * only when callToAction is non-null.
     */
    private fun bindCta(item: PlayerDeckItem) {
        val video = item.feedElement as? Video ?: return
        autoPlayCommander?.onGeneralEvent(GeneralTrackingEvent.CtaVisited)
        val callToAction = video.callToAction ?: return
        binding.ctaButton.text = callToAction.typeTranslation
        binding.ctaButton.setOnSingleClick {
            CtaClickAction(
                deckViewModel = resolveDeckViewModel(),
                videoAnalystsReporter = videoAnalystsReporter,
                adTrackingApi = autoPlayCommander,
            ).invoke(
                video = video,
                callToAction = callToAction,
                binding = binding,
            )
        }
    }

    /**
     * The play icon expands the item with the manual trigger type when clicked. The thumbnail is
     * made visible again on every call, including partial rebinds.
     */
    private fun bindPlayIcon(item: PlayerDeckItem) {
        binding.playIcon.setOnSingleClick {
            PlayerDeckExpandAction(deckViewModel = resolveDeckViewModel()).invoke(
                expanded = true,
                item = item,
                videoPlayTriggerType = manualTriggerType,
            )
        }
        binding.thumbnail.visibility = View.VISIBLE
        val showPlayIcon = viewOptions.layoutOption.showPlayIcon ?: true
        binding.playIcon.visibility = if (showPlayIcon) View.VISIBLE else View.GONE
        if (showPlayIcon) {
            // playIconWidth is used as pixels. The icon is capped at one column's width minus the
            // total spacing. For example, with a desired 150 px, a 3-column grid, spacing 8 and a
            // 1080 px screen: 1080/3 - 8*2 = 344, so 150 is kept.
            val desiredSizePx: Int = viewOptions.layoutOption.playIconWidth ?: 50f.dpToPx(itemView.context)
            val columns = viewOptions.layoutOption.takeIf { it.feedLayout == FeedLayout.GRID }?.columnCount ?: 1
            val spacing = (viewOptions.layoutOption.itemSpacing ?: 0) * (columns - 1)
            val screenWidth = itemView.context.resources.displayMetrics.widthPixels
            val view = binding.playIcon
            val finalSize = minOf(desiredSizePx, screenWidth / columns - spacing)
            // Layout params change only when the width differs, avoiding a layout pass on rebinds
            // that change nothing.
            if (view.layoutParams.width != finalSize) {
                view.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = finalSize
                    height = finalSize
                }
            }
        }

        // Items flagged to show the play icon by default start their player as soon as the icon is
        // bound.
        if (item.showPlayIconDefault) {
            startPlayer(item)
        }
    }

    /**
     * A new player is created only if the container has no view tagged "tag_player"; either way
     * the deck view model resumes with this holder as owner.
     */
    fun playItem(item: PlayerDeckItem) {
        if (binding.playerContainer.findViewWithTag<View>("tag_player") == null) {
            startPlayer(item)
        }
        resolveDeckViewModel().resumePlayer(owner = this)
    }

    /**
     * Only ever hides the subtitle view: when another holder owns the player, nothing is playing,
     * this item has no subtitles or captions are off.
     */
    fun updateSubtitleVisibility() {
        val deckState = resolveDeckViewModel().state.value
        if (deckState.owner !== this || !deckState.isPlaying() || !subtitleEnabled || !subtitleHelper.isSubtitleOn) {
            binding.subtitleView.visibility = View.INVISIBLE
        }
    }

    /**
     * Replaces the sheet's product list in place and submits a copy to its adapter when the
     * adapter is a ProductListAdapter. The panel is rebound with the first product only while it
     * is visible, and the overlay always receives the list. An empty list clears the sheet and
     * leaves the panel as it was.
     */
    private fun setupProducts(products: List<Product>) {
        val product = products.firstOrNull()

        with(binding.productsView) {
            this.products.apply {
                clear()
                addAll(products)
            }

            val adapter = adapterHolder.recyclerView.adapter as? ProductListAdapter
            adapter?.submitList(products.toList())
        }

        product?.let {
            if (binding.productPanel.root.isVisible) {
                binding.productPanel.bindProduct(
                    product = it,
                    imageLoader = imageLoader,
                )
            }
        }

        binding.shoppingOverlay.updateProducts(products)
    }

    private fun setupProductsView(
        item: PlayerDeckItem,
        hasProducts: Boolean,
    ) {
        // screenWidth is given the larger display dimension, so the value does not depend on
        // orientation.
        binding.productsView.apply {
            ignoreProductClick(
                viewOptions = viewOptions,
                imageLoader = imageLoader,
                screenWidth = itemView.context.resources.displayMetrics.run { maxOf(widthPixels, heightPixels) },
            )
            setOnProductClickListener { product ->
                bindProductClick(item, product)
            }
        }
        binding.productsView.apply {
            val itemProducts = item.feedElement.products
            this.products.apply {
                clear()
                addAll(itemProducts)
            }

            val adapter = adapterHolder.recyclerView.adapter as? ProductListAdapter
            adapter?.submitList(itemProducts.toList())
        }
        // CTA and product container fade at twice the slide speed: offset 0.25 gives alpha 0.5,
        // and 0.5 or more gives 0. With the CTA button visible, the secondary CTA is 1 - ctaAlpha
        // * 100, so it appears only near the end of the CTA's fade; ctaAlpha 0.005 gives 0.5.
        // Otherwise it drops to 0 while the product container's alpha is at least 0.5 and keeps
        // its value below that.
        binding.productsView.setSlideOffsetCallback { slideOffset ->
            with(binding) {
                // Fade out the layouts at the very beginning of the swipe up.
                val animatedAlpha = 0f.coerceAtLeast(1f - slideOffset * 2f)
                ctaButton.alpha = animatedAlpha
                productContainer.alpha = animatedAlpha
                if (ctaButton.isVisible) {
                    secondaryCta.alpha = 0f.coerceAtLeast(1f - ctaButton.alpha * 100)
                } else if (productContainer.isVisible) {
                    secondaryCta.alpha = 0f.takeIf { productContainer.alpha >= 0.5f } ?: secondaryCta.alpha
                }
                if (hasProducts) {
                    showProductList.alpha = 1f - slideOffset
                }
            }
        }
    }

    /**
     * Destroys the menu, removes it from the container and clears the field, so the next
     * full-screen tap builds a new one.
     */
    private fun destroyOptionMenu() {
        optionMenu?.destroy()
        optionMenu?.also {
            binding.container.removeView(it)
        }
        optionMenu = null
    }

    /**
     * Closes the product sheet and opens the tapped product in the shopping overlay, then reports
     * engagement.
     */
    private fun bindProductClick(
        item: PlayerDeckItem,
        product: Product,
    ) {
        binding.productsView.hide()
        binding.shoppingOverlay.onProductCardClicked(product)
        autoPlayCommander?.handlePixelEngaged()
    }

    /**
     * Returns the card to its thumbnail state. Removing the player views means a later playItem
     * will create a new player.
     */
    override fun release() {
        binding.thumbnail.visibility = View.VISIBLE
        val showPlayIcon = viewOptions.layoutOption.showPlayIcon ?: true
        binding.playIcon.visibility = if (showPlayIcon) View.VISIBLE else View.GONE
        binding.playerContainer.removeAllViews()
        binding.subtitleView.visibility = View.INVISIBLE
    }

    /**
     * The order matters. Analytics, event filters and start-event state are cleared first, then
     * the deck's players, and only then is a session built. Videos and ACTIVE or PAUSED
     * livestreams play the element itself, while IDLE or COMPLETED livestreams play their trailer.
     * Every playable is forced to autoplay with the AUTO_PLAY trigger.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun startPlayer(item: PlayerDeckItem) {
        // Clear old video analytics events.
        videoAnalystsReporter.clear()
        eventFilterStore.releaseAll()
        startEventStateContainer.releaseAll()

        // Create new player instance.
        val deckViewModel = resolveDeckViewModel()
        val scopeId = provider().scopeId
        val deckTracking = autoPlayCommander
        deckViewModel.clearPlayers()
        val player = when (val element = item.feedElement) {
            is Video -> element.toPlayable()
            is Livestream -> {
                when (element.status) {
                    LivestreamStatus.IDLE,
                    LivestreamStatus.COMPLETED,
                    -> {
                        element.toTrailerPlayable()
                    }
                    else -> {
                        element.toPlayable()
                    }
                }
            }
        }.copy(
            autoPlay = true,
            triggerType = PlayTriggerType.AUTO_PLAY,
        )
        // Only ACTIVE or PAUSED livestreams use the live session; videos and trailers use the VOD
        // factory.
        val source = when {
            item.feedElement is Livestream &&
                (
                    item.feedElement.status == LivestreamStatus.ACTIVE ||
                        item.feedElement.status == LivestreamStatus.PAUSED
                    )
            -> {
                LivePlayerSession(player, deckViewModel.livePlayerFactory)
            }
            else -> {
                VodPlayerSession(player, deckViewModel.vodPlayerFactory)
            }
        }
        // The deck listener is attached before the view is created and the session prepared, so it
        // receives events from the start.
        source.addListener(deckViewModel.playerListener)
        val playerView = source.createView(itemView.context, scopeId, deckTracking)
        source.prepare()

        if (deckViewModel.muteSettings.isMuted()) source.mute() else source.unmute()

        // Making this holder the owner is what lets its owner-checked controls act, and it is what
        // the other holders' state collectors react to.
        deckViewModel.mutableState.update { state ->
            state.copy(
                owner = this@PlayerDeckViewHolder,
                position = bindingAdapterPosition,
                player = source,
            )
        }

        // The tag is what playItem looks for to decide whether a player already exists.
        playerView.tag = "tag_player"
        playerView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        binding.playerContainer.addView(playerView)

        val video = item.feedElement
        if (video is Video && video.videoSubtitles.isNotEmpty()) {
            val isSubtitleEnabled = viewOptions.playerDeckOption.showSubtitle ?: true
            if (isSubtitleEnabled) {
                // Subtitles are wired only when the player view can be observed for them; when the
                // option is off, display is switched off instead.
                if (playerView is PlayerSubtitleObservable) {
                    binding.subtitleView.apply {
                        init(playerView, true)
                        setSubtitleDisplayEnabled(subtitleHelper.isSubtitleOn)
                        setSubtitleColors(subtitleTextColor, subtitleBackColor)
                    }
                }
            } else {
                binding.subtitleView.setSubtitleDisplayEnabled(false)
            }
        }
    }
}
