package com.zendevia.videofeed

import android.view.View
import com.zendevia.player.common.videoload.OnFeedLoadListener

/**
 * Adds the provided [OnFeedLoadListener] to the feed load observable once the view is attached to a
 * window and then removes itself from the view's attach-state callbacks.
 *
 * @param target The view to remove this from when onViewAttachedToWindow is called
 * @param feedView Provides the feedLoadObservable
 * @param listener to add
 */
internal class FeedLoadAttachListener(
    private val target: View,
    private val feedView: FwVideoFeedView,
    private val listener: OnFeedLoadListener,
) : View.OnAttachStateChangeListener {
    /**
     * The listener removes itself first, so a later reattach never adds the feed load listener a
     * second time.
     */
    override fun onViewAttachedToWindow(view: View) {
        target.removeOnAttachStateChangeListener(this)
        feedView.feedLoadObservable.addListener(listener)
    }

    /**
     * Detaching does not remove the feed load listener.
     */
    override fun onViewDetachedFromWindow(view: View) {}
}
