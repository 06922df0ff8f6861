/*
 * Factory helpers that build an FwVideoFeedView from a context, activity or fragment and run a
 * configuration lambda on it, plus internal mappings used by the feed: livestream status to badge
 * type, the poster that best fits an item's shape, and the autoplay flag.
 */
package com.zendevia.videofeed

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.player.common.widget.livebadge.LiveBadgeView.BadgeType
import com.zendevia.videofeed.internal.adapters.PlayerDeckItem
import com.zendevia.viewoptions.ViewOptions
import kotlin.math.abs

inline fun fwVideoFeedView(
    context: Context,
    creationLambda: FwVideoFeedView.() -> Unit
): FwVideoFeedView = FwVideoFeedView(context).apply(creationLambda)

inline fun Activity.fwVideoFeedView(
    creationLambda: FwVideoFeedView.() -> Unit
): FwVideoFeedView = FwVideoFeedView(this).apply(creationLambda)

inline fun Fragment.fwVideoFeedView(
    creationLambda: FwVideoFeedView.() -> Unit
): FwVideoFeedView = FwVideoFeedView(requireContext()).apply(creationLambda)

inline fun FwVideoFeedView.viewOptions(
    lambda: ViewOptions.Builder.() -> Unit
) {
    // The options are built once and handed to init, so calling viewOptions again initialises the
    // view a second time.
    val viewOptionsBuilder = ViewOptions.Builder()
        .apply(lambda)
    init(viewOptionsBuilder.build())
}

internal val LivestreamStatus.badgeType: BadgeType
    get() = when (this) {
        // Idle, active and paused streams all show the Live badge; any status not listed gets no
        // badge.
        LivestreamStatus.IDLE,
        LivestreamStatus.ACTIVE,
        LivestreamStatus.PAUSED -> BadgeType.Live

        LivestreamStatus.REPLAY -> BadgeType.Replay
        else -> BadgeType.None
    }

internal val PlayerDeckItem.preferredPosterUrl: String
    get() {
        // Picks the poster whose ratio is closest to the item's: for ratio 0.56 and posters 0.5
        // and 1.0 the gaps are 0.06 and 0.44, so 0.5 wins; an empty list falls back to posterUrl.
        return feedElement.posterList.minByOrNull {
            abs(it.aspectRatio - aspectRatio)
        }?.url ?: feedElement.posterUrl
    }

/**
 * A null autoplay setting counts as disabled.
 */
internal val ViewOptions.isAutoPlayEnabled get() = playerOption.autoplay == true
