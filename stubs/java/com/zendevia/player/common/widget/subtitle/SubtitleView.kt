// Stand-in for the outside SDK's com.zendevia.player.common.widget.subtitle.SubtitleView: the
// subtitle line drawn over a player, in the colours it is given; it records the player it follows
// and whether it may show.
package com.zendevia.player.common.widget.subtitle

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.zendevia.player.player.observable.PlayerSubtitleObservable

open class SubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    var observable: PlayerSubtitleObservable? = null
        private set
    var isSubtitleDisplayEnabled = true
        private set

    init {
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    /** Follows the subtitles of [observable], a player. */
    fun init(observable: PlayerSubtitleObservable, flag: Boolean = false) {
        this.observable = observable
    }

    fun setSubtitleDisplayEnabled(enabled: Boolean) {
        isSubtitleDisplayEnabled = enabled
    }

    fun setSubtitleColors(textColor: Int, backgroundColor: Int) {
        setTextColor(textColor)
        setBackgroundColor(backgroundColor)
    }
}
