package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.videofeed.internal.util.ActivePlayerState
import com.zendevia.videofeed.internal.util.PlaybackStatus

internal class DeckVisibilityUpdater(private val holder: PlayerDeckViewHolder) {
    fun update(element: ActivePlayerState) = with(element) {

        // Caption and play icon stay hidden while this deck's player is active.
        val isActive = this@with.owner === holder && this@with.isReady()
        val feedCaption = holder.binding.feedCaption
        // A null showFeedTitle option counts as true, so the caption shows by default.
        if (!isActive && (holder.resolveViewOptions().titleOption.showFeedTitle ?: true)) {
            feedCaption.visibility = View.VISIBLE
        } else {
            feedCaption.visibility = View.GONE
        }
        val playIcon = holder.binding.playIcon
        // A null showPlayIcon option defaults to showing the icon.
        if (!isActive && (holder.resolveViewOptions().layoutOption.showPlayIcon ?: true)) {
            playIcon.visibility = View.VISIBLE
        } else {
            playIcon.visibility = View.GONE
        }

        if (this@with.owner == holder) {
            // For statuses not matched below, thumbnail visibility is left unchanged.
            when {
                // Hide the thumbnail when playing
                this@with.isReady() -> {
                    holder.binding.thumbnail.visibility = View.INVISIBLE
                }
                // Always show the thumbnail when state is idle
                this@with.status == PlaybackStatus.IDLE -> {
                    holder.binding.thumbnail.visibility = View.VISIBLE
                }
                // Always show the thumbnail when state is ended
                this@with.status == PlaybackStatus.ENDED -> {
                    holder.binding.thumbnail.visibility = View.VISIBLE
                }
                // Always show the thumbnail when an error is displayed
                this@with.status == PlaybackStatus.ERROR -> {
                    holder.binding.thumbnail.visibility = View.VISIBLE
                }
            }
        } else {
            // This deck is not active, so it always shows the thumbnail.
            holder.binding.thumbnail.visibility = View.VISIBLE
        }
        // Runs after every visibility change so dependent state reflects the new views.
        holder.refreshState()
    }
}
