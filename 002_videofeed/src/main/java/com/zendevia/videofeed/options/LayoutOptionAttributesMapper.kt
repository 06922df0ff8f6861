/*
 * Turns the feed view's XML layout attributes into a LayoutOption covering layout type, columns,
 * colors, spacing, padding, corner and circle shape, play icon, title position and aspect ratio.
 * Each private TypedArray extension reads one attribute with a fixed fallback, and from passes
 * every result to LayoutOption.Builder in turn. Enum-like attributes are stored as integer indices
 * and mapped with when; an unknown index throws IllegalStateException through error(). A Context
 * is needed only for the play icon width, whose fallback is computed at runtime rather than held
 * as a constant.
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

object LayoutOptionAttributesMapper {

    private const val DEFAULT_COLUMN_COUNT = 2
    private const val DEFAULT_FEED_LAYOUT_INDEX = 0
    /**
     * Used through getInt, so the background attribute must be a direct color value; with no
     * attribute set, the background is transparent.
     */
    private const val DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT
    /**
     * getLayoutDimension returns pixels and uses this fallback as-is, so the default spacing is 4
     * pixels, not density-scaled units; the same holds for the corner radius of 5.
     */
    private const val DEFAULT_ITEM_SPACING = 4
    private const val DEFAULT_SHOW_ROUNDED_CORNER = false
    private const val DEFAULT_ROUNDED_CORNER_RADIUS_VALUE = 5
    private const val DEFAULT_CIRCLE_SHAPE = false
    private const val DEFAULT_SHOW_PLAY_ICON = true
    private const val DEFAULT_FEED_TITLE_POSITION_INDEX = 0
    /**
     * A Double literal is needed here because 9 / 16 in integer arithmetic would be 0; this gives
     * 0.5625.
     */
    private const val DEFAULT_ASPECT_RATIO = 9 / 16.0

    private fun TypedArray.getColumnCount() = getInteger(
        R.styleable.FwVideoFeedView_fw_columns,
        DEFAULT_COLUMN_COUNT,
    )

    private fun TypedArray.getFeedLayout() = when (
        getInt(
            R.styleable.FwVideoFeedView_fw_feedLayout,
            DEFAULT_FEED_LAYOUT_INDEX,
        )
    ) {
        0 -> FeedLayout.HORIZONTAL
        1 -> FeedLayout.VERTICAL
        2 -> FeedLayout.GRID
        else -> error("Illegal feed layout")
    }

    private fun TypedArray.getBackgroundColor() = getInt(
        R.styleable.FwVideoFeedView_fw_backColor,
        DEFAULT_BACKGROUND_COLOR,
    )

    private fun TypedArray.getItemSpacing() = getLayoutDimension(
        R.styleable.FwVideoFeedView_fw_itemSpacing,
        DEFAULT_ITEM_SPACING,
    )

    /**
     * Returns null when no side is positive, so a layout that sets no padding produces no
     * FeedPadding at all. If any one side is positive, all four are kept; for example, only top =
     * 8 gives FeedPadding(0, 8, 0, 0). Values of zero or below, such as the negative constants
     * getLayoutDimension returns for match_parent or wrap_content, do not count as set.
     */
    private fun TypedArray.getFeedPadding(): FeedPadding? {
        val feedPaddingStart = getLayoutDimension(R.styleable.FwVideoFeedView_fw_feedPaddingStart, 0)
        val feedPaddingTop = getLayoutDimension(R.styleable.FwVideoFeedView_fw_feedPaddingTop, 0)
        val feedPaddingEnd = getLayoutDimension(R.styleable.FwVideoFeedView_fw_feedPaddingEnd, 0)
        val feedPaddingBottom = getLayoutDimension(R.styleable.FwVideoFeedView_fw_feedPaddingBottom, 0)
        return if (feedPaddingStart > 0 || feedPaddingTop > 0 || feedPaddingEnd > 0 || feedPaddingBottom > 0) {
            FeedPadding(
                start = feedPaddingStart,
                top = feedPaddingTop,
                end = feedPaddingEnd,
                bottom = feedPaddingBottom,
            )
        } else {
            null
        }
    }

    private fun TypedArray.getRoundedCorner() = getBoolean(
        R.styleable.FwVideoFeedView_fw_roundedCorner,
        DEFAULT_SHOW_ROUNDED_CORNER,
    )

    private fun TypedArray.getRoundedCornerRadius() = getLayoutDimension(
        R.styleable.FwVideoFeedView_fw_roundedCornerRadius,
        DEFAULT_ROUNDED_CORNER_RADIUS_VALUE,
    )

    private fun TypedArray.getCircleShape() = getBoolean(
        R.styleable.FwVideoFeedView_fw_circleShape,
        DEFAULT_CIRCLE_SHAPE,
    )

    private fun TypedArray.getShowPlayIcon() = getBoolean(
        R.styleable.FwVideoFeedView_fw_showPlayIcon,
        DEFAULT_SHOW_PLAY_ICON,
    )

    /**
     * The fallback comes from LayoutOption using the Context, so it can depend on the device,
     * unlike the other fixed defaults here.
     */
    private fun TypedArray.getPlayIconWidth(context: Context): Int {
        val defaultPlayIconWidth = LayoutOption.getDefaultPlayIconWidth(context)
        return getLayoutDimension(R.styleable.FwVideoFeedView_fw_playIconWidth, defaultPlayIconWidth)
    }

    private fun TypedArray.getFeedTitlePosition() = when (
        getInt(
            R.styleable.FwVideoFeedView_fw_feedTitlePosition,
            DEFAULT_FEED_TITLE_POSITION_INDEX,
        )
    ) {
        0 -> FeedTitlePosition.NESTED
        1 -> FeedTitlePosition.STACKED
        else -> error("Illegal feed title position")
    }

    /**
     * The attribute is read as a Float and widened back to Double for the builder, so the
     * precision of any value is limited to Float.
     */
    private fun TypedArray.getAspectRatio() = getFloat(
        R.styleable.FwVideoFeedView_fw_aspectRatio,
        DEFAULT_ASPECT_RATIO.toFloat(),
    )
        .toDouble()

    /**
     * Attributes are read in builder order, so an invalid feed layout index throws before the
     * title position is checked.
     */
    internal fun from(
        c: Context,
        a: TypedArray,
    ): LayoutOption = LayoutOption.Builder()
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
        .feedTitlePosition(a.getFeedTitlePosition())
        .aspectRatio(a.getAspectRatio())
        .build()
}
