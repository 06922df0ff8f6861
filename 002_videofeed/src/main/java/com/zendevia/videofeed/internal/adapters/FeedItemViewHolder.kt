/*
 * Binds one feed element to a card in a RecyclerView list, showing either a poster thumbnail with
 * title and badges or, for autoplay items, an AutoPlayerView that plays the element inline. bind
 * drives the flow: it wires the click, sizes the play icon, sets the aspect ratio, badges and
 * corner clipping, loads the poster that best fits the card's ratio, then hands off to
 * bindPlayback and finally bindOverlay. bindPlayback and releaseAutoPlayer share the
 * autoPlayerView field and the PlayerHolder's player, and both branches of bindPlayback release
 * the previous inline player before anything new is shown. Item shape, title and layout settings
 * are read from ViewOptions at each step.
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.ResizeMode
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.FeedTitlePosition
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.common.video.Badge
import com.zendevia.imageloading.ImageLoader
import com.zendevia.player.common.PlayTriggerType
import com.zendevia.player.common.videoPlayer.AutoPlayerView
import com.zendevia.player.common.widget.adbadge.AdBadgeView
import com.zendevia.player.common.widget.livebadge.LiveBadgeView
import com.zendevia.uikit.FireworkImageView
import com.zendevia.uikit.toPlayable
import com.zendevia.utility.setOnSingleClick
import com.zendevia.videofeed.R
import com.zendevia.videofeed.internal.PlayerHolder
import com.zendevia.viewoptions.ItemShape
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.TitleOption
import com.zendevia.viewoptions.ViewOptions
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Base [RecyclerView.ViewHolder] for feed items, including the autoplay logic.
 */
abstract class FeedItemViewHolder(
    protected val view: View,
    protected val imageLoader: ImageLoader,
    protected val autoplayPlayerManager: PlayerHolder,
    protected val viewOptions: ViewOptions,
    protected val parentScopeId: String,
    val onClicked: (FeedElement, Int) -> Unit,
    protected val onAccessibilityFocused: (FeedElement, Int) -> Unit,
) : RecyclerView.ViewHolder(view) {

    /**
     * Views supplied by each concrete subclass from its own layout; every bind step below writes
     * to them, so they must be ready before bind is first called.
     */
    protected abstract val thumbnail: FireworkImageView
    protected abstract val nestedTitle: TextView
    protected abstract val stackedTitle: TextView
    protected abstract val playIcon: ImageView
    protected abstract val liveBadge: LiveBadgeView
    protected abstract val adBadge: AdBadgeView
    protected abstract val playerViewContainer: FrameLayout
    protected abstract val overlay: View
    protected abstract val container: ConstraintLayout

    /**
     * Cancelled at the start of every bindPlayback, so no job from an earlier bind outlives a
     * rebind.
     */
    private var playerJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The inline player view this holder added to playerViewContainer, or null when none is
     * attached; releaseAutoPlayer is the only place that removes it.
     */
    private var autoPlayerView: AutoPlayerView? = null

    /**
     * Binds [FeedItem] to the card and attaches it to the [position] in the [RecyclerView.Adapter].
     */
    fun bind(feedItem: FeedItem, position: Int) {
        // The position captured here is the one passed to this bind, so the callback reports the
        // adapter position as of the latest bind.
        container.setOnSingleClick {
            onClicked(feedItem.feedElement, position)
        }

        updatePlayIconVisibility(feedItem)

        // Use Circle shape if itemShape is Circle, otherwise extract from Custom
        val itemShape = viewOptions.layoutOption.itemShape
        // Null for shapes other than Circle and Custom; updateAspectRatio then falls back to its
        // 9:16 default.
        val aspectRatio = when (itemShape) {
            is ItemShape.Circle -> 1.0
            is ItemShape.Custom -> itemShape.aspectRatio
            else -> null
        }
        // Runs before the thumbnail loads, so the poster is laid out in its final frame.
        updateAspectRatio(aspectRatio)

        bindBadges(feedItem)

        thumbnail.setImageLoader(imageLoader)
        // Extract roundedCorner and roundedCornerRadius from itemShape
        val roundedCorner: Boolean = when (itemShape) {
            is ItemShape.Custom -> itemShape.roundedCorner ?: false
            is ItemShape.Circle -> true
            else -> false
        }
        // Custom shapes default to 5 px when no radius is set. For Circle, the radius is half the
        // parent RecyclerView's height, else half this item's height, else 20 from the fallback of
        // 40; for example, a list 300 px tall gives 150.
        val roundedCornerRadius: Int = when (itemShape) {
            is ItemShape.Custom -> itemShape.roundedCornerRadius ?: 5
            is ItemShape.Circle -> {
                val recyclerView = itemView.parent as? RecyclerView
                // Heights are zero until the first layout pass, so the checks fall through to the
                // next source.
                val orientationHeight = when {
                    recyclerView != null && recyclerView.height > 0 -> recyclerView.height
                    itemView.height > 0 -> itemView.height
                    else -> 40
                }
                orientationHeight / 2
            }

            else -> 5
        }

        val feedTitlePosition = viewOptions.layoutOption.feedTitlePosition
            ?: LayoutOption.DEFAULT_FEED_TITLE_POSITION

        // A stacked title with blank text leaves no strip under the thumbnail, so the bottom
        // corners are treated as exposed.
        val hasNoTitle = stackedTitle.text.isNullOrBlank() && feedTitlePosition == FeedTitlePosition.STACKED
        val isNested = feedTitlePosition == FeedTitlePosition.NESTED
        // roundBottom is true only with rounded corners and either a nested title or an empty
        // stacked one; it is passed with the radius to ClippedRoundOutlineProvider.
        val roundBottom = roundedCorner && (isNested || hasNoTitle)

        // Set up rounded corners for thumbnail
        if (roundedCorner) {
            // Use AvatarOutlineProvider for Circle shape, otherwise use ClippedRoundOutlineProvider
            val provider: ViewOutlineProvider = when (itemShape) {
                is ItemShape.Circle -> AvatarOutlineProvider()
                else -> ClippedRoundOutlineProvider(roundBottom, roundedCornerRadius)
            }
            // clipToOutline makes the view draw only inside the outline the provider supplies.
            thumbnail.outlineProvider = provider
            thumbnail.clipToOutline = true
        }

        // Target width-to-height ratio for choosing a poster; 0.5625 equals 9:16, the same default
        // updateAspectRatio uses.
        val ratio: Double = when (itemShape) {
            is ItemShape.Circle -> 1.0
            is ItemShape.Custom -> itemShape.aspectRatio ?: 0.5625
            else -> 0.5625
        }

        // Picks the poster whose ratio is closest to the target; with target 0.5625 and posters of
        // 0.5 and 1.0, the distances are 0.0625 and 0.4375, so 0.5 wins. On ties minByOrNull keeps
        // the first.
        val bestPoster = feedItem.feedElement.posterList.minByOrNull {
            abs(it.aspectRatio - ratio)
        }

        // An empty poster list gives null, so the element's single posterUrl is used.
        val generatedPosterUrl = bestPoster?.url ?: feedItem.feedElement.posterUrl

        // The same radius used for the outline is passed to the loader so the image corners match
        // the clip.
        thumbnail.load(generatedPosterUrl, null, roundedCornerRadius)
        // Decides between thumbnail and inline player; it may hide the badges bindBadges just
        // showed.
        bindPlayback(feedItem)
        // Set accessibility content description for screen readers
        itemView.contentDescription = when (val element = feedItem.feedElement) {
            is Video ->
                element.caption + itemView.context.getString(R.string.fw_video_feed__talkback_video)

            is Livestream ->
                element.caption + itemView.context.getString(R.string.fw_video_feed__talkback_livestream)
        }

        // Add accessibility delegate to handle focus events
        ViewCompat.setAccessibilityDelegate(
            itemView,
            FeedItemAccessibilityDelegate(this, position)
        )

        // Last step, so the overlay's visibility and clipping are applied after playback binding.
        bindOverlay(feedItem)
    }

    /**
     * This method updates aspectRatio of the Livestream/Video thumbnail or PiP container.
     * This function can be override to set any specific [ratio] other than provided via [FeedLayout]
     */
    protected open fun updateAspectRatio(ratio: Double?) {
        // Only a ConstraintLayout parent honours dimensionRatio; the cast below relies on this
        // check.
        if (thumbnail.parent is ConstraintLayout) {
            val thumbnailLayoutParams =
                thumbnail.layoutParams as ConstraintLayout.LayoutParams
            // "W," makes ConstraintLayout derive the width from the height, with the ratio given
            // as width:height; 0.5625 gives "W,0.5625:1", so width is 0.5625 of height, and null
            // gives the equal "W,9:16".
            thumbnailLayoutParams.dimensionRatio = ratio?.let { "W,$it:1" } ?: "W,9:16"
        }
        if (playerViewContainer.parent is ConstraintLayout) {
            val videoPlayerLayoutParams =
                playerViewContainer.layoutParams as ConstraintLayout.LayoutParams
            // The player container gets the same ratio so the video covers exactly the thumbnail's
            // frame.
            videoPlayerLayoutParams.dimensionRatio = ratio?.let { "W,$it:1" } ?: "W,9:16"
        }
    }

    /**
     * Updates the play icon visibility and size.
     */
    private fun updatePlayIconVisibility(feedItem: FeedItem) {
        // Only show play icon when autoplay is disabled and the icon is not turned off
        val shouldShowPlayIcon =
            !feedItem.isAutoPlay && (viewOptions.layoutOption.showPlayIcon ?: true)
        // isVisible toggles between VISIBLE and GONE, so a hidden icon takes no layout space.
        playIcon.isVisible = shouldShowPlayIcon

        if (shouldShowPlayIcon) {
            val playIconWidth = viewOptions.layoutOption.playIconWidth
                ?: LayoutOption.getDefaultPlayIconWidth(view.context)

            val feedLayout = viewOptions.layoutOption.feedLayout
            val columnCount = when (feedLayout) {
                // Only grid layouts split the screen into columns; a missing count counts as one
                // column.
                FeedLayout.GRID -> viewOptions.layoutOption.columnCount ?: 1
                else -> 1
            }

            val itemSpacing = viewOptions.layoutOption.itemSpacing ?: 0

            // Caps the icon at one column's share of the screen width minus the gaps, using
            // integer division; a 1080 px screen with 3 columns and 10 px spacing gives 1080 / 3 -
            // 2 * 10 = 340, so a 400 px icon shrinks to 340.
            val iconSize = min(
                playIconWidth,
                Resources.getSystem().displayMetrics.widthPixels / columnCount - (columnCount - 1) * itemSpacing,
            )

            // Layout is requested only when the size changes, so rebinding with the same options
            // adds no layout pass.
            if (playIcon.layoutParams.width != iconSize) {
                playIcon.layoutParams.width = iconSize
                playIcon.layoutParams.height = iconSize
                playIcon.requestLayout()
            }
        }
    }

    /**
     * Binds either the thumbnail with its title or, for autoplay items, an [AutoPlayerView]
     * playing the feed element.
     */
    protected fun bindPlayback(feedItem: FeedItem) {
        // Stops any job from an earlier bind of this holder before the new state is set up.
        playerJob?.cancel()
        // Reset to visible on each bind, so a recycled holder shows the poster until playback
        // begins.
        thumbnail.isVisible = true
        // Called again because bindPlayback can be used without bind, and the icon depends on
        // isAutoPlay.
        updatePlayIconVisibility(feedItem)
        if (!feedItem.isAutoPlay) {
            // A holder switching from autoplay to static must drop its inline player.
            releaseAutoPlayer(feedItem.feedElement.id)
            // The badges an autoplay bind hid come back as the item's badge rules say.
            bindBadges(feedItem)

            val feedTitlePosition = viewOptions.layoutOption.feedTitlePosition
                ?: LayoutOption.DEFAULT_FEED_TITLE_POSITION

            // Exactly one title view is filled and the other hidden; any other position leaves
            // both as they were.
            when (feedTitlePosition) {
                FeedTitlePosition.NESTED -> {
                    bindTitle(nestedTitle, feedItem)
                    stackedTitle.isVisible = false
                }

                FeedTitlePosition.STACKED -> {
                    bindTitle(stackedTitle, feedItem)
                    nestedTitle.isVisible = false
                }

                else -> Unit
            }
        } else {
            // Clears any earlier inline view first, so the container holds at most one
            // AutoPlayerView.
            releaseAutoPlayer(feedItem.feedElement.id)

            // A fresh view is created per bind and fills the container.
            val videoView = AutoPlayerView(playerViewContainer.context)
            videoView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            playerViewContainer.addView(videoView)
            autoPlayerView = videoView

            // Apply itemShape styling to AutoPlayerView
            // Extract roundedCorner and roundedCornerRadius from itemShape
            val itemShape = viewOptions.layoutOption.itemShape
            val roundedCorner: Boolean = when (itemShape) {
                is ItemShape.Custom -> itemShape.roundedCorner ?: false
                is ItemShape.Circle -> true
                else -> false
            }
            // Mirrors the thumbnail's clipping so the video shows the same shape; Custom without a
            // radius falls back to 5.
            if (roundedCorner) {
                val provider: ViewOutlineProvider = when (itemShape) {
                    is ItemShape.Circle -> CircleOutlineProvider()
                    else -> {
                        val radius = (itemShape as? ItemShape.Custom)?.roundedCornerRadius ?: 5
                        RadiusOutlineProvider(radius)
                    }
                }
                videoView.outlineProvider = provider
                videoView.clipToOutline = true
            }

            // Build the autoplay playable for the feed element
            val playable = when (val element = feedItem.feedElement) {
                is Livestream ->
                    if (element.status == LivestreamStatus.REPLAY) {
                        // A replayed livestream plays its own recording; any other status plays
                        // the stream's trailer.
                        element.toPlayable()
                    } else {
                        element.trailer.toPlayable()
                    }
                is Video -> element.toPlayable()
            }.copy(isAutoPlay = true, playTriggerType = PlayTriggerType.AUTO_PLAY)

            // The player comes from the shared PlayerHolder, keyed by the playable's id and tied
            // to this view.
            val autoPlayPlayer = autoplayPlayerManager.getAutoPlayPlayer(playable.id, videoView)

            // init is called before prepare, so the view has its player and resize mode when
            // playback is set up.
            videoView.init(parentScopeId, autoPlayPlayer, ResizeMode.ZOOM)

            // Notified when playback starts
            videoView.setupOnPlayStartListener(LaunchHideThumbnailAction(this))

            videoView.prepare(playable, true)

            // Badges stay hidden while an item autoplays; the non-autoplay branch brings them back
            // through bindBadges.
            liveBadge.isVisible = false
            adBadge.isVisible = false
            // With titles turned off, both title views are hidden; otherwise stacked goes below
            // and every other position is treated as nested.
            val showFeedTitle = viewOptions.titleOption.showFeedTitle ?: true
            if (!showFeedTitle) {
                nestedTitle.isVisible = false
                stackedTitle.isVisible = false
            } else {
                val feedTitlePosition = viewOptions.layoutOption.feedTitlePosition
                    ?: LayoutOption.DEFAULT_FEED_TITLE_POSITION
                if (feedTitlePosition == FeedTitlePosition.STACKED) {
                    bindTitle(stackedTitle, feedItem)
                    nestedTitle.isVisible = false
                } else {
                    bindTitle(nestedTitle, feedItem)
                    stackedTitle.isVisible = false
                }
            }
        }
    }

    /**
     * This method releases the AutoPlayerView and the autoplay player showing [playerId].
     */
    protected fun releaseAutoPlayer(playerId: String) {
        // Releases the inline view, removes it from the container and clears the field, so a
        // second call does nothing here.
        autoPlayerView?.let {
            it.release()
            playerViewContainer.removeView(it)
            autoPlayerView = null
        }

        // Release AutoPlayPlayer if it's the current player
        if (autoplayPlayerManager.player?.currentPlayable?.id == playerId) {
            // stop can throw IllegalStateException when the player is in a state that cannot stop;
            // release still runs afterwards.
            try {
                autoplayPlayerManager.player?.stop()
            } catch (e: IllegalStateException) {
                // Ignored
            }
            autoplayPlayerManager.player?.release()
            // Clearing the shared reference means later releases for this id find no current
            // player.
            autoplayPlayerManager.player = null
        }
    }

    /**
     * Applies the feed title options to [view] and shows the caption in it.
     */
    protected fun bindTitle(view: TextView, feedItem: FeedItem) {
        // Titles default to shown when the option is unset.
        val showFeedTitle = viewOptions.titleOption.showFeedTitle ?: true
        view.isVisible = showFeedTitle
        if (showFeedTitle) {
            view.text = feedItem.feedElement.caption
            view.typeface =
                viewOptions.titleOption.feedTitleTextTypeface ?: TitleOption.DEFAULT_FEED_TITLE_TYPEFACE
            viewOptions.titleOption.feedTitleTextSize?.let {
                // The size is treated as pixels and truncated, so 14.7 becomes 14 px.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toInt().toFloat())
            }
            view.setTextColor(viewOptions.titleOption.feedTitleTextColor ?: Color.WHITE)
            // setLines fixes the height to this many lines, two by default, even for shorter
            // captions.
            view.setLines(viewOptions.titleOption.feedTitleTextNumberOfLines ?: 2)
            view.gravity = Gravity.CENTER_VERTICAL
            viewOptions.titleOption.feedTitleTextPadding?.let {
                // One padding value is applied to all four sides, truncated to whole pixels.
                view.setPadding(it.toInt(), it.toInt(), it.toInt(), it.toInt())
            }
            // A blank caption gets no background; otherwise a configured drawable wins over a
            // configured color, which wins over the default drawable.
            val background = if (view.text.isNullOrBlank()) {
                null
            } else {
                viewOptions.titleOption.feedTitleBackgroundDrawable
                    ?: viewOptions.titleOption.feedTitleBackgroundColor?.let { color ->
                        GradientDrawable().apply {
                            setColor(color.toInt())
                        }
                    } ?: TitleOption.DEFAULT_FEED_TEXT_BACKGROUND_DRAWABLE
            }

            val itemShape = viewOptions.layoutOption.itemShape
            val isRoundedCorner = when (itemShape) {
                is ItemShape.Custom -> itemShape.roundedCorner ?: false
                is ItemShape.Circle -> true
                else -> false
            }
            if (isRoundedCorner && background != null) {
                val radius = when (itemShape) {
                    is ItemShape.Custom -> (itemShape.roundedCornerRadius ?: 5).toFloat()
                    is ItemShape.Circle -> 5f
                    else -> 5f
                }
                // GradientDrawable radii run in pairs from top-left clockwise, so only the
                // bottom-right and bottom-left corners are rounded, matching the card's lower
                // edge.
                background.cornerRadii =
                    floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
            }
            view.background = background
        }
    }

    /**
     * The overlay covers the card while its item is shown in picture-in-picture and takes its
     * corner shape from the item shape.
     */
    private fun bindOverlay(feedItem: FeedItem) {
        // An empty click listener makes the overlay consume taps so they do not reach the card's
        // click handler.
        overlay.isVisible = feedItem.isInPip
        // The overlay consumes clicks
        overlay.setOnClickListener { }
        // Apply rounded corners to overlay
        val itemShape = viewOptions.layoutOption.itemShape
        // Same rounded-corner rule as the thumbnail: Circle is always rounded, Custom only when
        // set.
        val roundedCorner = when (itemShape) {
            is ItemShape.Custom -> itemShape.roundedCorner ?: false
            is ItemShape.Circle -> true
            else -> false
        }
        if (roundedCorner) {
            val provider: ViewOutlineProvider = when (itemShape) {
                is ItemShape.Circle -> RoundOutlineProvider()
                else -> {
                    // Custom shapes without a radius fall back to 5, as elsewhere in this class.
                    val radius = (itemShape as? ItemShape.Custom)?.roundedCornerRadius ?: 5
                    CornerOutlineProvider(radius)
                }
            }
            overlay.outlineProvider = provider
            overlay.clipToOutline = true
        }
    }

    /**
     * Hides both badges while the item is in picture-in-picture, then picks the live badge type
     * and decides whether the ad badge shows.
     */
    private fun bindBadges(feedItem: FeedItem) {
        liveBadge.isVisible = !feedItem.isInPip
        adBadge.isVisible = !feedItem.isInPip
        // Only livestreams get a badge type: LIVE and LIVE_REPEAT show Live, REPLAY shows Replay,
        // and any other status or a video shows None.
        liveBadge.badgeType =
            (feedItem.feedElement as? Livestream)?.status?.let { livestreamStatus ->
                when (livestreamStatus) {
                    LivestreamStatus.LIVE,
                    LivestreamStatus.LIVE_REPEAT,
                    -> LiveBadgeView.BadgeType.Live

                    LivestreamStatus.REPLAY -> LiveBadgeView.BadgeType.Replay
                    else -> LiveBadgeView.BadgeType.None
                }
            } ?: LiveBadgeView.BadgeType.None

        // bind ad badge
        val shouldBindBadge =
            (feedItem.feedElement as? Video)?.badge == Badge.AD && viewOptions.adBadgeOption.adBadgeShowOnThumbnails == true
        if (shouldBindBadge) {
            // init receives the parent scope id before the badge is shown.
            adBadge.init(parentScopeId)
        }
        // This assignment decides the ad badge's final visibility, so an ad shows only when the
        // rule above holds.
        adBadge.isVisible = shouldBindBadge
    }
}
