// Stand-in for the outside SDK's com.zendevia.player.pager.optionmenu.OptionMenuView: a player's
// option menu, laid over the player; it records what it was asked to show.
package com.zendevia.player.pager.optionmenu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.zendevia.common.video.VideoSubtitle

class OptionMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var scopeId: String? = null
        private set

    /** The subtitle tracks the menu offers. */
    var subtitles: List<VideoSubtitle> = emptyList()
        private set
    var isMenuShown = false
        private set

    private var onDismiss: (() -> Unit)? = null

    /** Shows the subtitle tracks of a video; [onDismiss] hears when the menu closes. */
    fun init(scopeId: String, owner: LifecycleOwner, subtitles: List<VideoSubtitle>, onDismiss: () -> Unit) {
        this.scopeId = scopeId
        this.subtitles = subtitles
        this.onDismiss = onDismiss
        isMenuShown = true
    }

    /** Closes the menu, as the viewer does. */
    fun dismiss() {
        if (!isMenuShown) return
        isMenuShown = false
        onDismiss?.invoke()
    }

    fun destroy() {
        isMenuShown = false
        onDismiss = null
    }
}
