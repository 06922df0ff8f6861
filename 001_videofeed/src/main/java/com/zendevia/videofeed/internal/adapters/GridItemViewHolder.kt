/*
 * Binds one grid-mode feed row. The grid item layout is bound once, and each view slot the
 * FeedItemViewHolder base class declares is served by a getter into that binding. The base logic
 * therefore drives the row's views through these properties. Click and accessibility-focus
 * callbacks are passed unchanged to the base constructor.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendevia.di.scope.DiScope
import com.zendevia.imageloading.ImageLoader
import com.zendevia.player.common.widget.adbadge.AdBadgeView
import com.zendevia.player.common.widget.livebadge.LiveBadgeView
import com.zendevia.videofeed.R
import com.zendevia.videofeed.databinding.FwVideoFeedListItemGridBinding
import com.zendevia.viewoptions.ViewOptions

internal class GridItemViewHolder(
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
     * Each getter reads the binding on every access instead of storing a view.
     */
    override val thumbnailView get() = binding.thumbnail
    override val titleView: TextView get() = binding.includeTitle.title
    override val nestedTitleView: TextView get() = binding.includeStackedTitle.title
    override val rootLayout: ConstraintLayout get() = binding.root
    override val playIconView: ImageView get() = binding.playButton
    override val liveBadgeView: LiveBadgeView get() = binding.liveBadge
    override val adBadgeView: AdBadgeView get() = binding.adBadge
    override val container: FrameLayout get() = binding.playerViewContainer
    /**
     * pip_cover is found by id through itemView rather than the binding. requireViewById throws
     * IllegalArgumentException if the row lacks that view.
     */
    override val pipView: View get() = itemView.requireViewById(R.id.pip_cover)
    override val socialContainer get() = binding.includeSponsorContainer.sponsorContainer
    override val socialIconView get() = binding.includeSponsorContainer.sponsorIcon
    override val usernameView get() = binding.includeSponsorContainer.sponsorLink
    override val shoppingBagIconView get() = binding.shoppingBadge

    /**
     * A grid cell takes its column's width, so the ratio sets its height.
     */
    override val ratioSide = "H"

    /**
     * Bound from the constructor's view; bind throws if a view the grid layout requires is missing
     * from it.
     */
    private val binding = FwVideoFeedListItemGridBinding.bind(view)
}
