// Stand-in for the outside SDK's com.zendevia.player.pager.optionmenu.OptionMenuView: a player's
// option menu, laid over the player; it records what it was asked to show.
package com.zendevia.player.pager.optionmenu

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.zendevia.common.video.VideoSubtitle
import com.zendevia.player.common.widget.subtitle.SubtitleHelper

class OptionMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /** What a menu shows, set up in [show]. */
    class MenuBuilder internal constructor(private val menu: OptionMenuView) {
        /** A subtitle entry that switches [subtitleHelper]; [onToggled] hears the new state. */
        fun subtitles(subtitleHelper: SubtitleHelper, onToggled: (Boolean) -> Unit) {
            menu.subtitleHelper = subtitleHelper
        }
    }

    var scopeId: String? = null
        private set

    /** The subtitle tracks the menu offers. */
    var subtitles: List<VideoSubtitle> = emptyList()
        private set
    var subtitleHelper: SubtitleHelper? = null
        private set
    var isMenuShown = false
        private set

    /** Where the menu is laid out, relative to its container. */
    var layoutRect: Rect? = null
        private set
    private var onDismiss: (() -> Unit)? = null

    /** Shows the subtitle tracks of a video; [onDismiss] hears when the menu closes. */
    fun init(scopeId: String, owner: LifecycleOwner, subtitles: List<VideoSubtitle>, onDismiss: () -> Unit) {
        this.scopeId = scopeId
        this.subtitles = subtitles
        this.onDismiss = onDismiss
        isMenuShown = true
    }

    fun updateLayout(rect: Rect) {
        layoutRect = Rect(rect)
    }

    fun show(build: MenuBuilder.() -> Unit) {
        MenuBuilder(this).build()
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
        subtitleHelper = null
    }
}
