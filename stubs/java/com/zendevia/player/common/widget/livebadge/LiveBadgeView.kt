// Stand-in for the outside SDK's com.zendevia.player.common.widget.livebadge.LiveBadgeView: the
// Live or Replay badge of a livestream, hidden for none.
package com.zendevia.player.common.widget.livebadge

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class LiveBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    enum class BadgeType(val label: String, val color: Int) {
        Live("LIVE", Color.rgb(211, 47, 47)),
        Replay("REPLAY", Color.rgb(69, 90, 100)),
        None("", Color.TRANSPARENT),
    }

    var badgeType = BadgeType.None
        private set

    init {
        setTextColor(Color.WHITE)
        setPadding(12, 4, 12, 4)
    }

    fun setBadgeType(type: BadgeType) {
        badgeType = type
        text = type.label
        setBackgroundColor(type.color)
        if (type == BadgeType.None) visibility = GONE
    }
}
