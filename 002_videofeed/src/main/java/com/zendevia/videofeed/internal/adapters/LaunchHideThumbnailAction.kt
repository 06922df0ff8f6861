/*
 * Hides a feed item's thumbnail from a coroutine in the holder's scope and stores the launched job
 * in playerJob.
 */
package com.zendevia.videofeed.internal.adapters

import kotlinx.coroutines.launch

internal class LaunchHideThumbnailAction(private val holder: FeedItemViewHolder) : () -> Unit {
    override fun invoke() {
        holder.playerJob = holder.scope.launch {
            HideThumbnailAction(holder).invoke()
        }
    }
}
