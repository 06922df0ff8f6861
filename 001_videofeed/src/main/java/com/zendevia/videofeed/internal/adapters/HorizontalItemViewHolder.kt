/*
 * Binds one horizontal-mode feed row by exposing the horizontal item layout's views as the view
 * slots the FeedItemViewHolder base class reads. Click and accessibility-focus callbacks are
 * forwarded to the base constructor. The slots match the grid holder's one for one. ratioSide is
 * not overridden here, so the base class value applies.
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
import com.zendevia.videofeed.databinding.FwVideoFeedListItemHorizontalBinding
import com.zendevia.viewoptions.ViewOptions

internal class HorizontalItemViewHolder(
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
     * Getters read the binding on each call, so no view is cached in this class.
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
     * pip_cover is looked up by id rather than through the binding. requireViewById throws
     * IllegalArgumentException when the row has no such view.
     */
    override val pipView: View get() = itemView.requireViewById(R.id.pip_cover)
    override val socialContainer get() = binding.includeSponsorContainer.sponsorContainer
    override val socialIconView get() = binding.includeSponsorContainer.sponsorIcon
    override val usernameView get() = binding.includeSponsorContainer.sponsorLink
    override val shoppingBagIconView get() = binding.shoppingBadge

    /**
     * bind throws if the view lacks a view the horizontal layout requires.
     */
    private val binding = FwVideoFeedListItemHorizontalBinding.bind(view)
}
