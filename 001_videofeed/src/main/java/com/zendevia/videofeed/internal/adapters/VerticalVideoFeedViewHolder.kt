/*
 * Builds the vertical feed card: it fills the view slots that FeedItemViewHolder declares with
 * views from the generated list-item binding, and it sizes the thumbnail and player container to a
 * given aspect ratio. Every slot is a getter, so the view is fetched on each access and nothing
 * extra is kept in fields. The constructor arguments pass unchanged to the base class.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendevia.di.scope.DiScope
import com.zendevia.imageloading.ImageLoader
import com.zendevia.player.common.widget.adbadge.AdBadgeView
import com.zendevia.player.common.widget.livebadge.LiveBadgeView
import com.zendevia.uikit.FireworkImageView
import com.zendevia.videofeed.R
import com.zendevia.videofeed.databinding.FwVideoFeedListItemVerticalBinding
import com.zendevia.viewoptions.ViewOptions

internal class VerticalVideoFeedViewHolder(
    view: View,
    imageLoader: ImageLoader,
    viewOptions: ViewOptions,
    diScopeProvider: () -> DiScope,
    onClicked: (feedItem: FeedItem, position: Int) -> Unit,
    onAccessibilityFocused: (itemView: View, position: Int) -> Unit
) : FeedItemViewHolder(
    view,
    imageLoader,
    viewOptions,
    diScopeProvider,
    onClicked,
    onAccessibilityFocused
) {

    /**
     * Bound once, when the holder is built, from the inflated item view; all the getters below
     * read through it.
     */
    val binding: FwVideoFeedListItemVerticalBinding = FwVideoFeedListItemVerticalBinding.bind(view)

    override val thumbnailView: FireworkImageView
        get() = binding.thumbnail

    override val titleView: TextView
        get() = binding.includeTitle.title

    override val nestedTitleView: TextView
        get() = binding.includeStackedTitle.title

    override val rootLayout: ConstraintLayout
        get() = binding.root

    override val playIconView: ImageView
        get() = binding.playButton

    override val liveBadgeView: LiveBadgeView
        get() = binding.liveBadge

    override val adBadgeView: AdBadgeView
        get() = binding.adBadge

    override val container: FrameLayout
        get() = binding.playerViewContainer

    /**
     * This view is not taken from the binding but found by id on each access; requireViewById
     * throws IllegalArgumentException if the layout has no such view.
     */
    override val pipView: View
        get() = itemView.requireViewById(R.id.pip_cover)

    override val socialContainer: LinearLayout
        get() = binding.includeSponsorContainer.sponsorContainer

    override val socialIconView: AppCompatImageView
        get() = binding.includeSponsorContainer.sponsorIcon

    override val usernameView: TextView
        get() = binding.includeSponsorContainer.sponsorLink

    override val shoppingBagIconView: ImageView
        get() = binding.shoppingBadge

    /**
     * The ratio is written as width:height, with the leading "H" telling ConstraintLayout to
     * derive the height from the width. For example, 0.5625 becomes "H,0.5625:1", the same shape
     * as the "H,9:16" used when the ratio is null.
     */
    override fun applyAspectRatio(aspectRatio: Double?) {
        // The cast to ConstraintLayout.LayoutParams is only valid under a ConstraintLayout parent;
        // under any other parent, the view keeps its current sizing.
        if (binding.thumbnail.parent is ConstraintLayout) {
            (binding.thumbnail.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                aspectRatio?.let { "H,${it}:1" } ?: "H,9:16"
        }

        // The player container gets the same ratio string as the thumbnail, so the video area
        // matches the thumbnail's shape.
        if (binding.playerViewContainer.parent is ConstraintLayout) {
            (binding.playerViewContainer.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                aspectRatio?.let { "H,${it}:1" } ?: "H,9:16"
        }
    }
}
