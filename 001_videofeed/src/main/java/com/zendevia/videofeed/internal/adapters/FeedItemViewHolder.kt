/*
 * Binds one feed entry, a video or a livestream, into a RecyclerView item and styles it from
 * ViewOptions; concrete subclasses supply the subviews. bind(feedItem, position) is the entry
 * point. It sets click and accessibility handling, the aspect ratio, outline clipping and the
 * poster image, then calls bindMedia, bindPipView and bindShoppingBagIcon in that order. For
 * autoplay items, bindMedia takes a DeckPlayerManager from the DI scope, adds its player view to
 * the container and collects its state on the holder's own coroutine scope. loadJob,
 * embeddedPlayerView, playerHandle and layoutChangeListener carry state between binds; each new
 * bind resets them, and release tears them down and cancels the scope.
 */
package com.zendevia.videofeed.internal.adapters

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.FeedTitlePosition
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.common.product.Product
import com.zendevia.common.video.Badge
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.DiScope
import com.zendevia.imageloading.ImageLoader
import com.zendevia.player.common.social.toSocialIconRes
import com.zendevia.player.common.widget.adbadge.AdBadgeView
import com.zendevia.player.common.widget.livebadge.LiveBadgeView
import com.zendevia.uikit.FireworkImageView
import com.zendevia.uikit.R
import com.zendevia.utility.setOnSingleClick
import com.zendevia.videofeed.R as VideoFeedR
import com.zendevia.videofeed.badgeType
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.viewoptions.ItemShape
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.ShoppingBagIcon
import com.zendevia.viewoptions.TitleOption
import com.zendevia.viewoptions.ViewOptions
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * diScopeProvider is invoked on every use rather than cached, so each call reads the scope current
 * at that moment; onClicked and onAccessibilityFocused are not called here but reach other objects
 * through this holder.
 */
internal abstract class FeedItemViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val viewOptions: ViewOptions,
    internal val diScopeProvider: () -> DiScope,
    internal val onClicked: (feedItem: FeedItem, position: Int) -> Unit,
    internal val onAccessibilityFocused: (itemView: View, position: Int) -> Unit
) : BaseVideoFeedPlaceholderViewHolder(view) {

    /**
     * Keeps the constructor view for context lookups: the custom shopping bag drawable and the
     * default play icon width.
     */
    private val hostView: View = view

    // region Subviews
    abstract val thumbnailView: FireworkImageView
    abstract val titleView: TextView
    abstract val nestedTitleView: TextView
    abstract val playIconView: ImageView
    abstract val liveBadgeView: LiveBadgeView
    abstract val adBadgeView: AdBadgeView
    abstract val container: FrameLayout
    abstract val pipView: View
    abstract val usernameView: TextView
    abstract val shoppingBagIconView: ImageView
    abstract val rootLayout: ConstraintLayout
    abstract val socialContainer: LinearLayout
    abstract val socialIconView: AppCompatImageView
    // endregion

    private val playIconLazy: Lazy<PlayIconBinder> = lazy(PlayIconBinderFactory(this))

    /**
     * Player view that bindMedia added to the container for the current item; null while a static
     * thumbnail is shown.
     */
    private var embeddedPlayerView: View? = null
    /**
     * Collector of the player's state for the current item; it is cancelled before every rebind so
     * only one collector runs at a time.
     */
    private var loadJob: Job? = null

    /**
     * The SupervisorJob keeps one failed child from cancelling the scope for later binds.
     * Main.immediate runs collectors on the main thread without a re-dispatch when already there.
     * Only release cancels this scope.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate
    )

    /**
     * Manager attached for the current autoplay item. The same manager can come out of the DI
     * scope for several holders, so callers detach it only when its state still names this holder
     * as owner.
     */
    private var playerHandle: DeckPlayerManager? = null

    // ── Shopping bag icon sizing ──────────────────────────────────────────────

    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    /**
     * Resource id of the custom bag drawable now shown, or 0 for the default icon, so unchanged
     * icons are not reloaded or re-tinted on every bind.
     */
    private var shoppingBagResId: Int = 0

    // region Media handling
    override fun bind() {
        // Light reset: the handle is dropped without detaching, unlike in release and in the
        // non-autoplay branch of bindMedia.
        loadJob?.cancel()
        loadJob = null
        playerHandle = null
        embeddedPlayerView?.let { container.removeView(it) }
        embeddedPlayerView = null
        thumbnailView.isVisible = true
    }

    /**
     * Full teardown. Once the scope is cancelled, any later launch in bindMedia yields a job that
     * is already cancelled, so frames are no longer collected.
     */
    fun release() {
        // Cancel any in-flight async load
        loadJob?.cancel()
        loadJob = null

        // Remove thumbnail layout listener
        layoutChangeListener?.let { thumbnailView.removeOnLayoutChangeListener(it) }
        layoutChangeListener = null

        // Only detach the helper while this ViewHolder still owns it
        playerHandle?.let { handle ->
            if (handle.uiState.value.owner === this) {
                handle.detach()
            }
        }
        playerHandle = null

        // Cancel the coroutine scope and release the ad badge
        coroutineScope.cancel()
        adBadgeView.destroy()
    }

    /**
     * Chooses between a static thumbnail with a play icon and an embedded player, based on
     * isAutoPlay, then places the title and sets the badges for either case.
     */
    fun bindMedia(feedItem: FeedItem) {
        loadJob?.cancel()
        // The player view of an earlier bind leaves the container, so players never stack and a
        // non-autoplay item shows no stale player.
        embeddedPlayerView?.let { container.removeView(it) }
        embeddedPlayerView = null
        thumbnailView.isVisible = true
        // Called again here, although bind already did it, so a direct call to bindMedia also
        // updates the play icon.
        bindPlayIcon(feedItem)

        // Non-autoplay: any player this holder still owns is detached, so it stops feeding a view
        // that has left the container.
        if (!feedItem.isAutoPlay) {
            loadJob?.cancel()
            loadJob = null
            playerHandle?.let { handle ->
                if (handle.uiState.value.owner === this) {
                    handle.detach()
                }
            }
            playerHandle = null
            socialContainer.isVisible = false

            val titlePosition = viewOptions.layoutOption.feedTitlePosition
                ?: LayoutOption.DEFAULT_FEED_TITLE_POSITION
            // NESTED fills titleView and STACKED fills nestedTitleView; bindFeedText hides its
            // view when titles are off.
            when (titlePosition) {
                FeedTitlePosition.NESTED -> {
                    bindFeedText(titleView, feedItem)
                    nestedTitleView.isVisible = false
                }

                FeedTitlePosition.STACKED -> {
                    bindFeedText(nestedTitleView, feedItem)
                    titleView.isVisible = false
                }
            }
        } else {
            // Resolves the manager from the current DI scope on each autoplay bind rather than
            // keeping one per holder.
            val scope = diScopeProvider()
            val helper = scope.provide(
                createKey("", DeckPlayerManager::class.java),
                ParametersHolder()
            ) as DeckPlayerManager
            // This holder is passed as the last argument; the ownership checks elsewhere compare
            // the state's owner with this holder.
            val playerView = helper.attach(diScopeProvider().scopeId, feedItem.feedElement, null, this)
            playerHandle = helper

            val itemShape = viewOptions.layoutOption.itemShape
            // Clipping applies to a Custom shape with roundedCorner true, or to a Circle; a null
            // roundedCorner counts as off.
            val isClipEnabled = when (itemShape) {
                is ItemShape.Custom -> itemShape.roundedCorner ?: false
                is ItemShape.Circle -> true
                else -> false
            }
            if (isClipEnabled) {
                val provider: ViewOutlineProvider = if (viewOptions.layoutOption.itemShape is ItemShape.Circle) {
                    InnerOvalOutlineProvider()
                } else {
                    val radius = (viewOptions.layoutOption.itemShape as? ItemShape.Custom)?.roundedCornerRadius
                        ?: 5
                    val titlePosition = viewOptions.layoutOption.feedTitlePosition
                        ?: LayoutOption.DEFAULT_FEED_TITLE_POSITION
                    val showFeedTitle = viewOptions.titleOption.showFeedTitle ?: true
                    // The flag is false only for a STACKED, shown, non-blank title. For example,
                    // STACKED with caption "Hi" gives false; NESTED always gives true.
                    val shouldClipOutline = !(titlePosition == FeedTitlePosition.STACKED &&
                            showFeedTitle &&
                            !feedItem.feedElement.caption.isBlank())
                    ShiftedRoundOutlineProvider(shouldClipOutline, radius)
                }
                playerView.outlineProvider = provider
                playerView.clipToOutline = true
            }

            container.addView(playerView)
            embeddedPlayerView = playerView
            // Hides the thumbnail only once this item's first frame is ready. The job is cancelled
            // on rebind or release, so a late frame cannot hide a newer item's thumbnail.
            loadJob = coroutineScope.launch { LifecycleFlowCollector(helper, this@FeedItemViewHolder).collect() }
            socialContainer.isVisible = false

            // Unlike the non-autoplay branch, both title views are hidden here outright when
            // titles are off, before any text is bound.
            val showFeedTitle = viewOptions.titleOption.showFeedTitle ?: true
            if (!showFeedTitle) {
                titleView.isVisible = false
                nestedTitleView.isVisible = false
            } else {
                val titlePosition = viewOptions.layoutOption.feedTitlePosition
                    ?: LayoutOption.DEFAULT_FEED_TITLE_POSITION
                if (titlePosition == FeedTitlePosition.STACKED) {
                    bindFeedText(nestedTitleView, feedItem)
                    titleView.isVisible = false
                } else {
                    bindFeedText(titleView, feedItem)
                    nestedTitleView.isVisible = false
                }
            }
        }

        // Runs after either branch, so badge state always follows isAutoPlay and the PiP state of
        // the item just bound.
        bindBadges(feedItem)
    }
    // endregion

    // region Binding helpers
    private fun bindShoppingBagIcon() {
        // Chooses the bag drawable, then sizes the icon from the custom size, from the thumbnail,
        // or after the thumbnail's first layout.
        val viewOption = viewOptions.layoutOption
        val bagIcon = viewOption.shoppingBagIcon ?: ShoppingBagIcon.Default
        // The default drawable is set again only when a custom one was showing, which is when
        // shoppingBagResId is non-zero.
        if (bagIcon is ShoppingBagIcon.Default) {
            if (shoppingBagResId != 0) {
                shoppingBagIconView.setImageResource(VideoFeedR.drawable.fw_video_feed_ic_shopping)
                shoppingBagResId = 0
            }
        } else if (bagIcon is ShoppingBagIcon.CustomIcon) {
            val drawableRes = bagIcon.image.drawableRes
            if (drawableRes != shoppingBagResId) {
                // mutate() gives this view its own drawable state, so the tint does not reach
                // other users of the same resource.
                val drawable = ContextCompat.getDrawable(hostView.context, drawableRes)?.mutate()
                bagIcon.image.tintColor?.let { tintColor -> drawable?.setTint(tintColor) }
                shoppingBagIconView.setImageDrawable(drawable)
                shoppingBagResId = drawableRes
            }
        }

        // A custom size is a pair whose values are cut to Int pixels as width and height.
        val size = bagIcon.let { it as? ShoppingBagIcon.CustomIcon }?.size
        if (size != null) {
            setShoppingBagIconSize(size.first.toInt(), size.second.toInt())
            shoppingBagIconView.isVisible = true
        } else if (thumbnailView.width > 0 && thumbnailView.height > 0) {
            // The side is one sixth of the thumbnail's smaller side; a 300×540 thumbnail gives
            // 50×50.
            val side = minOf(thumbnailView.width, thumbnailView.height) / 6
            setShoppingBagIconSize(side, side)
            shoppingBagIconView.isVisible = true
        } else {
            // The thumbnail is not laid out yet. The icon stays hidden until the first layout with
            // non-zero size; the listener then removes itself. It is kept in the field so a rebind
            // or release can remove it first.
            shoppingBagIconView.isVisible = false
            val listener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                if (view.width > 0 && view.height > 0) {
                    layoutChangeListener?.let { view.removeOnLayoutChangeListener(it) }
                    layoutChangeListener = null
                    val s = minOf(view.width, view.height) / 6
                    setShoppingBagIconSize(s, s)
                    shoppingBagIconView.isVisible = true
                }
            }
            layoutChangeListener = listener
            thumbnailView.addOnLayoutChangeListener(listener)
        }
    }

    /**
     * requestLayout runs only when the size actually changes, so rebinding with the same size
     * starts no layout pass.
     */
    private fun setShoppingBagIconSize(width: Int, height: Int) {
        val lp = shoppingBagIconView.layoutParams
        if (lp.width != width || lp.height != height) {
            lp.width = width
            lp.height = height
            shoppingBagIconView.requestLayout()
        }
    }

    /**
     * Main entry point; the poster is requested before bindMedia, so the thumbnail is there for
     * non-autoplay items and until an autoplay player is ready.
     */
    fun bind(feedItem: FeedItem, position: Int) {
        rootLayout.setOnSingleClick(ItemClickListener(this, feedItem, position))

        bindPlayIcon(feedItem)

        val itemShape = viewOptions.layoutOption.itemShape
        // A Custom shape with a null aspectRatio passes null, which applyAspectRatio turns into
        // 9:16.
        val aspectRatio = when (itemShape) {
            is ItemShape.Custom -> itemShape.aspectRatio
            is ItemShape.Circle -> 1.0
            else -> null
        }
        applyAspectRatio(aspectRatio)
        thumbnailView.setImageLoader(imageLoader)

        val isClipEnabled = when (itemShape) {
            is ItemShape.Custom -> itemShape.roundedCorner ?: false
            is ItemShape.Circle -> true
            else -> false
        }
        // A Circle uses half the list's height, else half the item's, else 20. A 400 px tall
        // RecyclerView gives 200.
        val effectiveRadius = when (itemShape) {
            is ItemShape.Custom -> itemShape.roundedCornerRadius ?: 5

            is ItemShape.Circle -> {
                val parentList = itemView.parent as? RecyclerView
                if (parentList != null && parentList.height > 0) parentList.height / 2
                else if (itemView.height > 0) itemView.height / 2
                else 20
            }

            else -> 5
        }

        val titlePosition = viewOptions.layoutOption.feedTitlePosition
            ?: LayoutOption.DEFAULT_FEED_TITLE_POSITION
        val showFeedTitle = viewOptions.titleOption.showFeedTitle ?: true
        val isStacked = titlePosition == FeedTitlePosition.STACKED
        // The flag is true when clipping is on and either the title is NESTED, or it is STACKED
        // with titles off or a blank caption.
        val shouldClipOutline = isClipEnabled && (
                titlePosition == FeedTitlePosition.NESTED ||
                        (isStacked && (!showFeedTitle || feedItem.feedElement.caption.isBlank()))
                )

        // With clipping off, no outline provider or clip setting is touched in this method.
        if (isClipEnabled) {
            val provider = when (itemShape) {
                is ItemShape.Circle -> CircleOutlineProvider()
                else -> ConditionalRoundOutlineProvider(shouldClipOutline, effectiveRadius)
            }
            thumbnailView.outlineProvider = provider
            thumbnailView.clipToOutline = true
        }

        // A missing ratio defaults to 0.5625, used only to rank posters.
        val targetRatio = when (itemShape) {
            is ItemShape.Circle -> 1.0
            is ItemShape.Custom -> itemShape.aspectRatio ?: 0.5625
            else -> 0.5625
        }
        // Takes the poster whose ratio is closest to the target. With posters at 0.5 and 1.0 and a
        // target of 0.5625, the gaps are 0.0625 and 0.4375, so 0.5 wins. An empty list falls back
        // to posterUrl.
        val optimalImage = feedItem.feedElement.posterList.minByOrNull {
            abs(it.aspectRatio - targetRatio)
        }
        val url = optimalImage?.url ?: feedItem.feedElement.posterUrl
        thumbnailView.load(url, null, effectiveRadius)
        bindMedia(feedItem)

        // TalkBack reads the caption followed by a type word; the when covers Video and Livestream
        // and has no else branch.
        itemView.contentDescription = when (feedItem.feedElement) {
            is Video -> feedItem.feedElement.caption +
                    itemView.context.getString(VideoFeedR.string.fw_video_feed__talkback_video)

            is Livestream -> feedItem.feedElement.caption +
                    itemView.context.getString(VideoFeedR.string.fw_video_feed__talkback_livestream)
        }

        ViewCompat.setAccessibilityDelegate(
            itemView,
            FullScreenAccessibilityDelegate(this, position)
        )
        bindPipView(feedItem)

        // The external-media username, icon and link are bound only for non-autoplay videos; the
        // container itself is hidden just after.
        if (!feedItem.isAutoPlay && feedItem.feedElement is Video) {
            val video = feedItem.feedElement
            val externalMedia = video.externalMedia
            val source = externalMedia?.source
            val username = externalMedia?.username
            val url = externalMedia?.url

            val iconRes = source.toSocialIconRes()
            if (iconRes != null) {
                socialIconView.setImageResource(iconRes)
            } else {
                socialIconView.setImageDrawable(null)
            }

            // An empty username becomes null text, so the view shows nothing.
            usernameView.text = username?.takeIf { it.isNotEmpty() }

            if (!url.isNullOrEmpty()) {
                socialContainer.setOnSingleClick(
                    SocialLinkClickAction(video, this, url, username, source)
                )
            } else {
                // Without a URL, the listener of an earlier bind is removed and the row stops
                // taking clicks.
                socialContainer.setOnClickListener(null)
                socialContainer.isClickable = false
            }
        }

        socialContainer.isVisible = false

        bindShoppingBagIcon(feedItem)
    }

    /**
     * The icon is visible only for non-autoplay items when the option allows it. The last argument
     * is the column width: screen width divided by the columns, minus the gaps. 1080 px, 3 grid
     * columns and spacing 12 give 360 − 24 = 336; non-grid layouts count one column.
     */
    fun bindPlayIcon(feedItem: FeedItem) {
        val optionShowPlayIcon = viewOptions.layoutOption.showPlayIcon ?: true
        playIconView.isVisible = !feedItem.isAutoPlay && optionShowPlayIcon
        val columnCount = when (viewOptions.layoutOption.feedLayout) {
            FeedLayout.GRID -> viewOptions.layoutOption.columnCount ?: 1
            else -> 1
        }
        val itemSpacing = viewOptions.layoutOption.itemSpacing ?: 0
        playIconLazy.value.bindPlayIcon(
            viewOptions.layoutOption,
            R.drawable.fw__ic_play,
            LayoutOption.getDefaultPlayIconWidth(hostView.context),
            Resources.getSystem().displayMetrics.widthPixels / columnCount - (columnCount - 1) * itemSpacing
        )
    }

    /**
     * Applies the title options to the given view. When titles are off, it hides the view and
     * returns before any styling.
     */
    private fun bindFeedText(
        textView: TextView,
        feedItem: FeedItem
    ) {
        val titleOption = viewOptions.titleOption
        val optionShowFeedTitle = titleOption.showFeedTitle ?: true

        textView.isVisible = optionShowFeedTitle
        if (!optionShowFeedTitle) return

        textView.text = feedItem.feedElement.caption
        textView.typeface =
            titleOption.feedTitleTextTypeface ?: TitleOption.DEFAULT_FEED_TITLE_TYPEFACE

        titleOption.feedTitleTextSize?.let {
            // The option is taken as raw pixels, not scaled sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
        }

        textView.setTextColor(
            titleOption.feedTitleTextColor ?: Color.WHITE
        )

        textView.setLines(titleOption.feedTitleTextNumberOfLines ?: 2)
        // Vertical centering is always kept; the option adds its own gravity bits, and null adds
        // none.
        textView.gravity = Gravity.CENTER_VERTICAL or
                (titleOption.feedTitleTextGravity ?: 0)

        titleOption.feedTitleTextPadding?.let { padding ->
            textView.setPadding(padding.toInt(), padding.toInt(), padding.toInt(), padding.toInt())
        }

        // A background is set only behind non-blank text. The drawable option comes first, then a
        // GradientDrawable in the option color, then the default.
        val finalDrawable = if (textView.text.isNotBlank()) {
            titleOption.feedTitleBackgroundDrawable
                ?: titleOption.feedTitleBackgroundColor?.let { color ->
                    GradientDrawable().apply {
                        setColor(color.toInt())
                    }
                }
                ?: TitleOption.DEFAULT_FEED_TEXT_BACKGROUND_DRAWABLE
        } else null

        val itemShape = viewOptions.layoutOption.itemShape
        val isClipEnabled = when (itemShape) {
            is ItemShape.Custom -> itemShape.roundedCorner ?: false
            is ItemShape.Circle -> true
            else -> false
        }

        // The eight radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the bottom corners are rounded.
        if (isClipEnabled && finalDrawable != null) {
            val radius = if (itemShape is ItemShape.Custom) {
                itemShape.roundedCornerRadius?.toFloat() ?: 5f
            } else {
                5f
            }
            finalDrawable.cornerRadii = floatArrayOf(
                0f, 0f, 0f, 0f, // Top-left, top-right
                radius, radius, radius, radius
            )
        }

        textView.background = finalDrawable
    }
    // endregion

    /**
     * The side the ratio computes: "W", the width from the height, where the item's height is set,
     * as in a horizontal list.
     */
    protected open val ratioSide = "W"

    /**
     * With a ratio of 0.5625 and side "W", the string is "W,0.5625:1", so the width is 0.5625 ×
     * the height. Each view gets it only when its parent is a ConstraintLayout, as the layout
     * params cast needs.
     */
    open fun applyAspectRatio(aspectRatio: Double?) {

        // In a ConstraintLayout ratio string, the side before the comma is computed from the other.
        // A null ratio falls back to 9:16.
        val ratio =
            if (aspectRatio != null) "$ratioSide,$aspectRatio:1"
            else "$ratioSide,9:16"

        if (thumbnailView.parent is ConstraintLayout) {
            (thumbnailView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                ratio
        }

        if (container.parent is ConstraintLayout) {
            (container.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                ratio
        }
    }

    // region Picture in picture
    internal fun bindPipView(feedItem: FeedItem) {
        // The overlay and its TalkBack label appear only while the item plays in PiP.
        pipView.isVisible = feedItem.isInPip
        pipView.contentDescription = if (feedItem.isInPip) {
            pipView.context.getString(VideoFeedR.string.fw_video_feed__talkback_pip)
        } else null

        // Consumes clicks on the PiP overlay
        pipView.setOnClickListener { }

        val itemShape = viewOptions.layoutOption.itemShape
        val isClipEnabled = when (itemShape) {
            is ItemShape.Custom -> itemShape.roundedCorner ?: false
            is ItemShape.Circle -> true
            else -> false
        }
        // Shaped like the thumbnail: an oval for a Circle, else a rounded rectangle with a radius
        // of 5 by default.
        if (isClipEnabled) {
            val provider = when (viewOptions.layoutOption.itemShape) {
                is ItemShape.Circle -> CenteredOvalOutlineProvider()
                else -> {
                    val radius = (viewOptions.layoutOption.itemShape as? ItemShape.Custom)?.roundedCornerRadius
                        ?: 5
                    RoundRectOutlineProvider(radius)
                }
            }
            pipView.outlineProvider = provider
            pipView.clipToOutline = true
        }
    }
    // endregion

    // region Badges
    fun bindBadges(feedItem: FeedItem) {
        // The live badge is hidden while the item is in PiP.
        liveBadgeView.isVisible = !feedItem.isInPip

        // A livestream's badge follows its status; videos get none.
        val badgeType = (feedItem.feedElement as? Livestream)?.status?.badgeType ?: LiveBadgeView.BadgeType.None
        liveBadgeView.setBadgeType(badgeType)

        val element = feedItem.feedElement
        // Only a non-autoplay, non-PiP video with an AD badge qualifies, and only when the option
        // is exactly true; null counts as off.
        val showAdBadge = !feedItem.isAutoPlay &&
                !feedItem.isInPip &&
                element is Video &&
                element.badge == Badge.AD &&
                viewOptions.adBadgeOption.adBadgeShowOnThumbnails == true
        if (showAdBadge) {
            // The view is initialised with the current scope id on each bind that shows it; the
            // social row is hidden so the two do not overlap.
            adBadgeView.init(diScopeProvider().scopeId)
            socialContainer.isVisible = false
        }
        adBadgeView.isVisible = showAdBadge
    }
    // endregion

    // region Shopping bag
    private fun bindShoppingBagIcon(feedItem: FeedItem) {
        // Any listener left pending from an earlier bind is removed first, so it cannot resize the
        // icon for this item.
        layoutChangeListener?.let {
            thumbnailView.removeOnLayoutChangeListener(it)
        }
        layoutChangeListener = null

        val optionShowShoppingBag =
            viewOptions.layoutOption.showShoppingBagIcon ?: false
        if (!optionShowShoppingBag) {
            shoppingBagIconView.isVisible = false
            return
        }

        val element = feedItem.feedElement
        // An idle livestream takes its products from its trailer.
        val products: List<Product> =
            if (element is Livestream && element.status == LivestreamStatus.IDLE) element.trailer.products
            else element.products

        // A product counts as visible unless hidden is true; a null hidden counts as visible.
        val hasVisibleProducts = products.any { it.hidden != true }
        if (!hasVisibleProducts) {
            shoppingBagIconView.isVisible = false
            return
        }

        bindShoppingBagIcon()
    }
    // endregion
}
