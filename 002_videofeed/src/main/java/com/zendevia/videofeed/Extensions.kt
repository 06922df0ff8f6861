package com.zendevia.videofeed

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.player.common.widget.livebadge.LiveBadgeView
import com.zendevia.videofeed.internal.adapters.PlayerDeckItem
import com.zendevia.viewoptions.ViewOptions
import kotlin.math.abs

/**
 * [Firework] [FwVideoFeedView] Factory function
 * @param [context] - [Context] to control the view
 * @param creationLambda - Initiation lambda where the Firework video feed main view can be configured
 * @return [FwVideoFeedView]
 */
inline fun fwVideoFeedView(context: Context, creationLambda: FwVideoFeedView.() -> Unit): FwVideoFeedView =
    FwVideoFeedView(context).apply(creationLambda)

/**
 * [Firework] [FwVideoFeedView] Factory function
 * @param [Activity] to control the view
 * @param creationLambda - Initiation lambda where the Firework video feed main view can be configured
 * @return [FwVideoFeedView]
 */
inline fun Activity.fwVideoFeedView(creationLambda: FwVideoFeedView.() -> Unit): FwVideoFeedView =
    FwVideoFeedView(this).apply(creationLambda)


/**
 * [Firework] [FwVideoFeedView] Factory function
 * @param [Fragment] to control the view
 * @param creationLambda - Initiation lambda where the Firework video feed main view can be configured
 * @return [FwVideoFeedView]
 */
inline fun Fragment.fwVideoFeedView(creationLambda: FwVideoFeedView.() -> Unit): FwVideoFeedView =
    FwVideoFeedView(requireContext()).apply(creationLambda)

/**
 * Applies view options and initializes the video feed view.
 * This function creates a [ViewOptions] object using a builder pattern, applies the provided options,
 * and then calls the init method on the video feed view with the configured options.
 *
 * @param lambda A lambda function that modifies the [ViewOptions.Builder] instance to build the view options.
 */
public fun FwVideoFeedView.viewOptions(lambda: ViewOptions.Builder.() -> Unit) {
    // The builder is built here on each call, so every call passes a fresh options object to init;
    // calling this twice initializes the view twice.
    val viewOptions = ViewOptions.Builder().apply(lambda).build()
    init(viewOptions)
}

/**
 * Returns a [LiveBadgeView.BadgeType] associated with the [LivestreamStatus].
 * If the [LivestreamStatus] corresponds to a live stream state(active, paused or Idle) it returns [LiveBadgeView.BadgeType.Live]
 * If the [LivestreamStatus] corresponds to a replay state it returns [LiveBadgeView.BadgeType.Replay]
 * Otherwise it returns [LiveBadgeView.BadgeType.None]
 */
internal val LivestreamStatus.badgeType: LiveBadgeView.BadgeType
    get() {
        // ACTIVE, IDLE and PAUSED all show the Live badge, so a paused or not-yet-started stream
        // still reads as live; any status not listed falls to None.
        return when (this) {
            LivestreamStatus.ACTIVE, LivestreamStatus.IDLE, LivestreamStatus.PAUSED ->
                LiveBadgeView.BadgeType.Live
            LivestreamStatus.REPLAY -> LiveBadgeView.BadgeType.Replay
            else -> LiveBadgeView.BadgeType.None
        }
    }

/**
 * Retrieves the preferred poster URL from the available posters, selecting the one with the closest aspect ratio to the configured aspect ratio.
 * If no suitable poster is found, it defaults to the poster URL specified in the [PlayerDeckItem]'s [FeedElement].
 *
 * @return The URL of the preferred poster.
 */
public val PlayerDeckItem.preferredPosterUrl: String
    get() {
        // Picks the poster whose aspect ratio differs least from the item's aspect ratio, e.g.
        // with a target of 0.56, posters of 0.5 and 1.0 give distances 0.06 and 0.44, so 0.5 wins;
        // on a tie the first in the list is kept.
        val preferredPoster = feedElement.posterList.minByOrNull { poster ->
            abs(poster.aspectRatio - aspectRatio)
        }
        // An empty poster list makes minByOrNull return null, so the element's single posterUrl is
        // used instead.
        return preferredPoster?.url ?: feedElement.posterUrl
    }

/**
 * Determines whether auto play is enabled in the provided [ViewOptions].
 */
internal val ViewOptions.isAutoPlayEnabled: Boolean
    get() = playerOption.autoplay ?: false
