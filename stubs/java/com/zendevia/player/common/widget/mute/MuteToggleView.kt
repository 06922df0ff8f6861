// Stand-in for the outside SDK's com.zendevia.player.common.widget.mute.MuteToggleView: the mute
// button of a player; it records whether it was toggled to muted.
package com.zendevia.player.common.widget.mute

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MuteToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    var isMuted = true
        private set

    fun toggle() {
        isMuted = !isMuted
    }
}
