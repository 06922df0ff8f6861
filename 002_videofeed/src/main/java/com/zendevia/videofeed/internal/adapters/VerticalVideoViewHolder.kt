/*
 * Connects the vertical feed list item layout to the FeedItemViewHolder base class. Each getter
 * gives the base one view from the generated binding, so the base's shared logic drives this
 * layout's thumbnail, titles, badges, player container and overlay. updateAspectRatio gives the
 * thumbnail and the player container the same ratio, so the video frame and its preview keep one
 * shape.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendevia.imageloading.ImageLoader
import com.zendevia.player.common.widget.adbadge.AdBadgeView
import com.zendevia.player.common.widget.livebadge.LiveBadgeView
import com.zendevia.uikit.FireworkImageView
import com.zendevia.videofeed.databinding.FwVideoFeedListItemVerticalBinding
import com.zendevia.videofeed.internal.PlayerHolder
import com.zendevia.viewoptions.ViewOptions

internal class VerticalVideoViewHolder(
    view: View,
    imageLoader: ImageLoader,
    autoplayPlayerManager: PlayerHolder,
    viewOptions: ViewOptions,
    parentScopeId: String,
    onClicked: (FeedItem, Int) -> Unit,
    onAccessibilityFocused: (FeedItem, Int) -> Unit,
) : FeedItemViewHolder(
    view,
    imageLoader,
    autoplayPlayerManager,
    viewOptions,
    parentScopeId,
    onClicked,
    onAccessibilityFocused,
) {

    /**
     * bind expects the view to come from the matching layout and fails if required child views are
     * missing.
     */
    private val binding = FwVideoFeedListItemVerticalBinding.bind(view)

    override fun getThumbnail(): FireworkImageView = binding.thumbnail
    override fun getNestedTitle(): TextView = binding.includeTitle.title
    override fun getStackedTitle(): TextView = binding.includeStackedTitle.title
    override fun getContainer(): ConstraintLayout = binding.root
    override fun getPlayIcon(): ImageView = binding.playButton
    override fun getLiveBadge(): LiveBadgeView = binding.liveBadge
    override fun getAdBadge(): AdBadgeView = binding.adBadge
    override fun getPlayerContainer(): FrameLayout = binding.playerViewContainer
    override fun getOverlay(): View = binding.pipCover

    /**
     * The ratio string starts with "H", so height is derived from width. For example, aspectRatio
     * 0.5625 gives "H,0.5625:1", and a width of 360 gives a height of 360 / 0.5625 = 640. The
     * default 9:16 gives the same result.
     */
    override fun updateAspectRatio(aspectRatio: Double?) {
        // The layoutParams cast only holds under a ConstraintLayout parent; with any other parent,
        // the view keeps its current size.
        if (binding.thumbnail.parent is ConstraintLayout) {
            val params = binding.thumbnail.layoutParams as ConstraintLayout.LayoutParams
            if (aspectRatio != null) {
                params.dimensionRatio = "H,$aspectRatio:1"
            } else {
                // A null ratio falls back to portrait 9:16.
                params.dimensionRatio = "H,9:16"
            }
        }
        // Applies the same rule to the player container so it lines up with the thumbnail.
        if (binding.playerViewContainer.parent is ConstraintLayout) {
            val params = binding.playerViewContainer.layoutParams as ConstraintLayout.LayoutParams
            if (aspectRatio != null) {
                params.dimensionRatio = "H,$aspectRatio:1"
            } else {
                params.dimensionRatio = "H,9:16"
            }
        }
    }
}
