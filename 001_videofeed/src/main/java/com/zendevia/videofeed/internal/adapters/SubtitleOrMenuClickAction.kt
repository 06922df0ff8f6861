/*
 * Handles a subtitle click on a deck item. With exactly one subtitle the click toggles it: when
 * on, it turns the subtitle off and hides it on the current player; otherwise it selects that
 * locale and shows it. With zero or several subtitles, an empty list included, it reports the menu
 * click to tracking. It then removes any open menu and overlays a new OptionMenuView on the
 * holder's container. That menu's callback removes it again.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.zendevia.common.getActivity
import com.zendevia.common.video.VideoSubtitle
import com.zendevia.player.pager.optionmenu.OptionMenuView

internal class SubtitleOrMenuClickAction(
    private val items: List<VideoSubtitle>,
    private val holder: PlayerDeckViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (items.size == 1) {
            // direct language — no menu
            val language = items.first().locale
            // subtitleHelper's state decides the direction; the player calls are null-safe, so
            // with no current player only the helper state changes.
            if (holder.subtitleHelper.isSubtitleOn()) {
                // switch off
                holder.subtitleHelper.turnOffSubtitle()
                holder.playerOrchestrator.value.currentPlayer?.changeSubtitleVisibility(false)
            } else {
                // switch on
                holder.subtitleHelper.setSelectedLanguage(language)
                holder.playerOrchestrator.value.currentPlayer?.changeSubtitleLanguage(language)
                holder.playerOrchestrator.value.currentPlayer?.changeSubtitleVisibility(true)
            }
        } else {
            // present menu
            holder.autoPlayTrackingCommander?.handleMenuClicked()
            holder.removeOptionMenu()
            // If no activity is found, or it is not a LifecycleOwner, no menu appears, although
            // tracking and removal of the old menu have already run.
            val activity = holder.binding.root.getActivity() as? LifecycleOwner
            activity?.let {
                val menuView = OptionMenuView(holder.itemView.context).apply {
                    init(
                        holder.diScopeProvider().scopeId,
                        it,
                        items,
                        {
                            holder.removeOptionMenu()
                        })
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                // Kept on the holder so removeOptionMenu, which runs before each new menu and from
                // the menu's callback, can find the view later.
                holder.optionMenuView = menuView
                holder.binding.container.addView(menuView)
                // Raises the container above its siblings so the full-size menu draws over the
                // rest of the item.
                holder.binding.container.bringToFront()
            }
        }
    }
}
