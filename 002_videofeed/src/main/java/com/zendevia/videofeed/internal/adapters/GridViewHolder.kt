/*
 * Maps the grid item layout's view binding onto the view accessors that FeedItemViewHolder
 * declares. Code working through the base type can then reach this layout's thumbnail, titles,
 * badges, play icon, player container and overlay. All constructor arguments pass straight to the
 * base class, so this class adds only the binding and the lookups.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendevia.common.feed.Video
import com.zendevia.imageloading.ImageLoader
import com.zendevia.player.common.widget.adbadge.AdBadgeView
import com.zendevia.player.common.widget.livebadge.LiveBadgeView
import com.zendevia.uikit.FireworkImageView
import com.zendevia.videofeed.databinding.FwVideoFeedListItemGridBinding
import com.zendevia.videofeed.internal.PlayerHolder
import com.zendevia.viewoptions.ViewOptions

internal class GridViewHolder(
    view: View,
    imageLoader: ImageLoader,
    autoPlayPlayerManager: PlayerHolder,
    viewOptions: ViewOptions,
    parentScopeId: String,
    onClicked: (Video, View) -> Unit,
    onAccessibilityFocused: (Video, View) -> Unit
) : FeedItemViewHolder(view, imageLoader, autoPlayPlayerManager, viewOptions, parentScopeId, onClicked, onAccessibilityFocused) {

    /**
     * The binding is made once, at construction, from the given item view. Every getter reads from
     * it, so repeated calls return the same view instances.
     */
    val binding = FwVideoFeedListItemGridBinding.bind(view)

    override fun getThumbnail(): FireworkImageView = binding.thumbnail

    /**
     * The nested and stacked titles come from two separate included layouts, each holding its own
     * title view.
     */
    override fun getNestedTitle(): TextView = binding.includeTitle.title

    override fun getStackedTitle(): TextView = binding.includeStackedTitle.title

    override fun getContainer(): ConstraintLayout = binding.root

    override fun getPlayIcon(): ImageView = binding.playButton

    override fun getLiveBadge(): LiveBadgeView = binding.liveBadge

    override fun getAdBadge(): AdBadgeView = binding.adBadge

    override fun getPlayerContainer(): FrameLayout = binding.playerViewContainer

    /**
     * The overlay accessor returns this layout's pipCover view.
     */
    override fun getOverlay(): View = binding.pipCover
}
