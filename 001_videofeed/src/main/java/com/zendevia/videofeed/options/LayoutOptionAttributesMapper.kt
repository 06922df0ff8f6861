/*
 * Turns the styled attributes of a video feed view into a LayoutOption. Each private TypedArray
 * extension reads one FwVideoFeedView attribute with a fallback constant, and from calls them all
 * in turn to fill a LayoutOption.Builder before building it. Enum-like attributes are stored as
 * integers and mapped to FeedLayout or FeedTitlePosition, and unknown values throw. Padding
 * becomes null when no side is positive, and only the play icon width default needs a Context.
 */
package com.zendevia.videofeed.options

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import com.zendevia.common.feed.FeedLayout
import com.zendevia.common.feed.FeedPadding
import com.zendevia.common.feed.FeedTitlePosition
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.LayoutOption

internal object LayoutOptionAttributesMapper {

    private fun TypedArray.getColumnCount(): Int {
        return getInteger(R.styleable.FwVideoFeedView_fw_columns, DEFAULT_COLUMN_COUNT)
    }

    private fun TypedArray.getFeedLayout(): FeedLayout {
        // A missing attribute yields index 0, so the layout falls back to HORIZONTAL; any value
        // outside 0..2 throws IllegalStateException through error.
        val layout = getInt(R.styleable.FwVideoFeedView_fw_feedLayout, DEFAULT_FEED_LAYOUT_INDEX)
        return when (layout) {
            DEFAULT_FEED_LAYOUT_INDEX -> FeedLayout.HORIZONTAL
            1 -> FeedLayout.VERTICAL
            2 -> FeedLayout.GRID
            else -> error("Illegal feed layout")
        }
    }

    private fun TypedArray.getBackgroundColor(): Int {
        return getInt(R.styleable.FwVideoFeedView_fw_backColor, DEFAULT_BACKGROUND_COLOR)
    }

    private fun TypedArray.getItemSpacing(): Int {
        // getLayoutDimension converts a set attribute to pixels but returns the fallback
        // unchanged, so a missing spacing gives 4 as a raw pixel count.
        return getLayoutDimension(R.styleable.FwVideoFeedView_fw_itemSpacing, DEFAULT_ITEM_SPACING)
    }

    private fun TypedArray.getFeedPadding(): FeedPadding? {
        val paddingStart = getLayoutDimension(R.styleable.FwVideoFeedView_fw_feedPaddingStart, 0)
        val paddingTop = getLayoutDimension(R.styleable.FwVideoFeedView_fw_feedPaddingTop, 0)
        val paddingEnd = getLayoutDimension(R.styleable.FwVideoFeedView_fw_feedPaddingEnd, 0)
        val paddingBottom = getLayoutDimension(R.styleable.FwVideoFeedView_fw_feedPaddingBottom, 0)

        // A feed with no positive side gets null rather than an all-zero FeedPadding: start 8 with
        // the rest 0 gives FeedPadding(8, 0, 0, 0), while all zeros give null.
        return if (paddingStart > 0 || paddingTop > 0 || paddingEnd > 0 || paddingBottom > 0) {
            FeedPadding(
                paddingStart = paddingStart,
                paddingTop = paddingTop,
                paddingEnd = paddingEnd,
                paddingBottom = paddingBottom
            )
        } else null
    }

    private fun TypedArray.getRoundedCorner(): Boolean {
        return getBoolean(R.styleable.FwVideoFeedView_fw_roundedCorner, DEFAULT_SHOW_ROUNDED_CORNER)
    }

    private fun TypedArray.getRoundedCornerRadius(): Int {
        return getLayoutDimension(
            R.styleable.FwVideoFeedView_fw_roundedCornerRadius,
            DEFAULT_ROUNDED_CORNER_RADIUS_VALUE
        )
    }

    private fun TypedArray.getCircleShape(): Boolean {
        return getBoolean(R.styleable.FwVideoFeedView_fw_circleShape, DEFAULT_CIRCLE_SHAPE)
    }

    private fun TypedArray.getShowPlayIcon(): Boolean {
        return getBoolean(R.styleable.FwVideoFeedView_fw_showPlayIcon, DEFAULT_SHOW_PLAY_ICON)
    }

    private fun TypedArray.getShowShoppingBagIcon(): Boolean {
        return getBoolean(
            R.styleable.FwVideoFeedView_fw_showShoppingBagIcon,
            DEFAULT_SHOW_SHOPPING_BAG_ICON
        )
    }

    private fun TypedArray.getPlayIconWidth(c: Context): Int {
        // The fallback width comes from LayoutOption and depends on the Context, so it is computed
        // before the attribute is read.
        val defaultWidth = LayoutOption.getDefaultPlayIconWidth(c)
        return getLayoutDimension(R.styleable.FwVideoFeedView_fw_playIconWidth, defaultWidth)
    }

    private fun TypedArray.getFeedTitlePosition(): FeedTitlePosition {
        val position = getInt(
            R.styleable.FwVideoFeedView_fw_feedTitlePosition,
            DEFAULT_FEED_TITLE_POSITION_INDEX
        )
        // Only indices 0 and 1 are accepted; a missing attribute uses index 0 and becomes NESTED.
        return when (position) {
            0 -> FeedTitlePosition.NESTED
            1 -> FeedTitlePosition.STACKED
            else -> error("Illegal feed title position")
        }
    }

    private fun TypedArray.getAspectRatio(): Double {
        // The attribute is read as a Float and widened; the default 0.5625 is exactly
        // representable as a float, so it reaches the builder unchanged.
        return getFloat(R.styleable.FwVideoFeedView_fw_aspectRatio, DEFAULT_ASPECT_RATIO.toFloat()).toDouble()
    }

    /**
     * The array must be obtained with the FwVideoFeedView styleable, since every index comes from
     * it; an illegal layout or title position throws before build is reached.
     */
    internal fun from(c: Context, a: TypedArray): LayoutOption {
        return LayoutOption.Builder()
            .columnCount(a.getColumnCount())
            .feedLayout(a.getFeedLayout())
            .backgroundColor(a.getBackgroundColor())
            .itemSpacing(a.getItemSpacing())
            .feedPadding(a.getFeedPadding())
            .roundedCorner(a.getRoundedCorner())
            .roundedCornerRadius(a.getRoundedCornerRadius())
            .circleShape(a.getCircleShape())
            .showPlayIcon(a.getShowPlayIcon())
            .playIconWidth(a.getPlayIconWidth(c))
            .showShoppingBagIcon(a.getShowShoppingBagIcon())
            .feedTitlePosition(a.getFeedTitlePosition())
            .aspectRatio(a.getAspectRatio())
            .build()
    }

    /**
     * These are the fallbacks for absent attributes; the two index constants are positions in the
     * mappings above, not enum values.
     */
    private const val DEFAULT_COLUMN_COUNT = 2
    private const val DEFAULT_FEED_LAYOUT_INDEX = 0
    private const val DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT
    private const val DEFAULT_ITEM_SPACING = 4
    private const val DEFAULT_SHOW_ROUNDED_CORNER = false
    private const val DEFAULT_ROUNDED_CORNER_RADIUS_VALUE = 5
    private const val DEFAULT_CIRCLE_SHAPE = false
    private const val DEFAULT_SHOW_PLAY_ICON = true
    private const val DEFAULT_SHOW_SHOPPING_BAG_ICON = false
    private const val DEFAULT_FEED_TITLE_POSITION_INDEX = 0

    // 9:16 portrait ratio (width / height)
    private const val DEFAULT_ASPECT_RATIO = 0.5625
}
