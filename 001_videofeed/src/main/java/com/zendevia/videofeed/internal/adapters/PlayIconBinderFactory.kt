package com.zendevia.videofeed.internal.adapters

/**
 * Creates a [PlayIconBinder] for the owning view holder.
 */
internal class PlayIconBinderFactory(
    private val owner: FeedItemViewHolder
) : () -> PlayIconBinder {
    /**
     * Each call builds a new binder on the holder's current playIconView.
     */
    override fun invoke(): PlayIconBinder = PlayIconBinder(owner.playIconView)
}
