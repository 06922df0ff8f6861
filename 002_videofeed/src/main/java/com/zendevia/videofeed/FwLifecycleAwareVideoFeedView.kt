package com.zendevia.videofeed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zendevia.error.FwErrorListener
import com.zendevia.viewoptions.ViewOptions

/**
 * [FwVideoFeedView] with a lifecycle observer used for lifecycle awareness.
 */
@Deprecated("Use FwVideoFeedView instead", ReplaceWith("com.zendevia.videofeed.FwVideoFeedView"))
public class FwLifecycleAwareVideoFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), VideoFeedController {

    /**
     * Attributes are handed to the inner view so XML configuration reaches it, while this wrapper
     * only hosts it.
     */
    private val fwVideoFeedView: FwVideoFeedView = FwVideoFeedView(context, attrs)

    init {
        addView(fwVideoFeedView)
    }

    /**
     * Initializes the video feed view with the provided [viewOptions] and [lifecycle].
     * @param viewOptions configuration options for the video feed.
     * @param lifecycle the lifecycle on whose destruction the video feed is destroyed.
     */
    public fun init(viewOptions: ViewOptions? = null, lifecycle: Lifecycle) {
        fwVideoFeedView.init(viewOptions)
        // The observer is added on each init call, so calling init more than once destroys the
        // inner view once per added observer.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // The inner view is destroyed only when the lifecycle reaches onDestroy; without a
                // lifecycle owner nothing here releases it.
                fwVideoFeedView.destroy()
                super.onDestroy(owner)
            }
        })
    }

    /**
     * Sets an error listener to receive error events.
     * @param listener the listener to handle errors.
     */
    override fun setOnErrorListener(listener: FwErrorListener) {
        // All controller calls pass straight through to the inner view, so behaviour matches
        // FwVideoFeedView exactly.
        fwVideoFeedView.setOnErrorListener(listener)
    }

    override fun refresh() {
        fwVideoFeedView.refresh()
    }

    /**
     * Sets a listener to receive feed item click events.
     * @param feedItemClickListener the listener to handle feed item click events, providing [feedItem] details.
     */
    override fun setOnFeedItemClickListener(feedItemClickListener: FeedItemClickListener) {
        fwVideoFeedView.setOnFeedItemClickListener(feedItemClickListener)
    }

    /**
     * Sets a listener to receive feed view state changes.
     * @param feedViewStateListener the listener to handle feed view state changes, providing [feedViewState] details.
     */
    override fun setOnFeedViewStateListener(feedViewStateListener: FeedViewStateListener) {
        fwVideoFeedView.setOnFeedViewStateListener(feedViewStateListener)
    }
}
