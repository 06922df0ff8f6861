/*
 * Handles a tap on a deck item's subtitle control as a (View) -> Unit listener. With exactly one
 * track, it flips the state kept by the holder's subtitleHelper and applies the same change to the
 * orchestrator's current player, if there is one. Otherwise it builds an OptionMenuView over the
 * holder's container. The menu gets a HideMenuAction, so it closes itself through the same
 * dismissOptionMenu call that runs before each new menu.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.zendevia.common.getActivity
import com.zendevia.common.video.VideoSubtitle
import com.zendevia.player.pager.optionmenu.OptionMenuView

internal class DeckItemClickAction(
    private val subtitles: List<VideoSubtitle>,
    private val viewHolder: PlayerDeckViewHolder,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A single subtitle track is toggled directly; several tracks open the option menu.
        if (subtitles.size == 1) {
            val subtitleLocale = subtitles.first().locale
            val subtitleOn = viewHolder.subtitleHelper.isSubtitleOn()
            if (subtitleOn) {
                viewHolder.subtitleHelper.turnOffSubtitle()
                // currentPlayer may be null; then only the helper's state changes.
                viewHolder.playerOrchestrator.currentPlayer?.changeSubtitleVisibility(false)
            } else {
                // The helper records the locale first, then the player switches language before it
                // makes subtitles visible.
                viewHolder.subtitleHelper.setSelectedLanguage(subtitleLocale)

                viewHolder.playerOrchestrator.currentPlayer?.changeSubtitleLanguage(subtitleLocale)
                viewHolder.playerOrchestrator.currentPlayer?.changeSubtitleVisibility(true)
            }
        } else {
            // An empty subtitle list also reaches this branch and opens a menu with no tracks.
            viewHolder.dismissOptionMenu()
            (viewHolder.binding.root.getActivity() as? LifecycleOwner)?.let { owner ->
                val context = viewHolder.itemView.context
                val optionMenu = OptionMenuView(context)
                optionMenu.init(viewHolder.diScopeProvider().scopeId, owner, subtitles, HideMenuAction(viewHolder))
                // -1 is MATCH_PARENT, so the menu fills the container in both directions.
                optionMenu.layoutParams = FrameLayout.LayoutParams(-1, -1)
                viewHolder.optionMenuView = optionMenu
                viewHolder.binding.container.addView(optionMenu)
                // Raises the container above its siblings so the menu is drawn on top.
                viewHolder.binding.container.bringToFront()
            }
        }
    }
}
