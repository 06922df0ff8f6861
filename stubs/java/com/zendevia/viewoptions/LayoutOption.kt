// Stand-in for the outside SDK's com.zendevia.viewoptions.LayoutOption: the feed's layout and
// the look of its items.
package com.zendevia.viewoptions

import android.content.Context
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.FeedPadding
import com.zendevia.common.feed.FeedTitlePosition
import java.util.Optional

class LayoutOption internal constructor(
    val columnCount: Int?,
    val feedLayout: FeedLayout?,
    val backgroundColor: Int?,
    val itemSpacing: Int?,
    val feedPadding: FeedPadding?,
    val showPlayIcon: Boolean?,
    val playIconWidth: Int?,
    val playIcon: PlayIcon?,
    val showShoppingBagIcon: Boolean?,
    val shoppingBagIcon: ShoppingBagIcon?,
    val feedTitlePosition: FeedTitlePosition?,
    shape: ItemShape?,
) {
    /**
     * Null when the builder got no shape flag. Read through Java, it has a platform type: the merger
     * reads a missing shape as null, and the adapters read the merged shape as non-null.
     */
    val itemShape = Optional.ofNullable(shape).orElse(null)

    /** A nested title would be cut off by a circle, so circle items show none. */
    val isForceHideTitle: Boolean
        get() = itemShape is ItemShape.Circle && feedTitlePosition != FeedTitlePosition.STACKED

    class Builder {
        private var columnCount: Int? = null
        private var feedLayout: FeedLayout? = null
        private var backgroundColor: Int? = null
        private var itemSpacing: Int? = null
        private var feedPadding: FeedPadding? = null
        private var showPlayIcon: Boolean? = null
        private var playIconWidth: Int? = null
        private var playIcon: PlayIcon? = null
        private var showShoppingBagIcon: Boolean? = null
        private var shoppingBagIcon: ShoppingBagIcon? = null
        private var feedTitlePosition: FeedTitlePosition? = null
        private var roundedCorner: Boolean? = null
        private var roundedCornerRadius: Int? = null
        private var aspectRatio: Double? = null
        private var circleShape = false

        fun columnCount(value: Int?) = apply { columnCount = value }
        fun feedLayout(value: FeedLayout?) = apply { feedLayout = value }
        fun backgroundColor(value: Int?) = apply { backgroundColor = value }
        fun itemSpacing(value: Int?) = apply { itemSpacing = value }
        fun feedPadding(value: FeedPadding?) = apply { feedPadding = value }
        fun showPlayIcon(value: Boolean?) = apply { showPlayIcon = value }
        fun playIconWidth(value: Int?) = apply { playIconWidth = value }
        fun playIcon(value: PlayIcon?) = apply { playIcon = value }
        fun showShoppingBagIcon(value: Boolean?) = apply { showShoppingBagIcon = value }
        fun shoppingBagIcon(value: ShoppingBagIcon?) = apply { shoppingBagIcon = value }
        fun feedTitlePosition(value: FeedTitlePosition?) = apply { feedTitlePosition = value }
        fun roundedCorner(value: Boolean?) = apply { roundedCorner = value }
        fun roundedCornerRadius(value: Int?) = apply { roundedCornerRadius = value }
        fun aspectRatio(value: Double?) = apply { aspectRatio = value }
        fun circleShape(value: Boolean) = apply { circleShape = value }

        /** The shape flags become one ItemShape: a circle, a custom shape of the rest, or none. */
        fun build() = LayoutOption(
            columnCount,
            feedLayout,
            backgroundColor,
            itemSpacing,
            feedPadding,
            showPlayIcon,
            playIconWidth,
            playIcon,
            showShoppingBagIcon,
            shoppingBagIcon,
            feedTitlePosition,
            when {
                circleShape -> ItemShape.Circle
                roundedCorner == null && roundedCornerRadius == null && aspectRatio == null -> null
                else -> ItemShape.Custom(roundedCorner, roundedCornerRadius, aspectRatio)
            },
        )
    }

    companion object {
        val DEFAULT_FEED_LAYOUT = FeedLayout.HORIZONTAL
        val DEFAULT_FEED_TITLE_POSITION = FeedTitlePosition.NESTED
        private const val DEFAULT_PLAY_ICON_WIDTH_DP = 36

        fun getDefaultPlayIconWidth(context: Context): Int =
            (DEFAULT_PLAY_ICON_WIDTH_DP * context.resources.displayMetrics.density).toInt()
    }
}
