/*
 * Deprecated FrameLayout wrapper whose only child is an FwVideoFeedView, with every
 * VideoFeedController call passed straight through to that child. init hands the options to the
 * inner view and registers a lifecycle observer that destroys the inner view when the lifecycle
 * reaches ON_DESTROY. Without init the inner view is never set up or destroyed by this class.
 */
package com.zendevia.videofeed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zendevia.error.FwErrorListener
import com.zendevia.player.common.videoload.OnFeedLoadListener
import com.zendevia.viewoptions.ViewOptions

@Deprecated(
    message = "Use FwVideoFeedView instead",
    replaceWith = ReplaceWith("com.zendevia.videofeed.FwVideoFeedView")
)
class FwLifecycleAwareVideoFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), VideoFeedController {

    /**
     * Receives the same attrs, so XML attributes set on this wrapper also apply to the inner view.
     */
    private val fwVideoFeedView = FwVideoFeedView(context, attrs)

    init {
        addView(fwVideoFeedView)
    }

    /**
     * Each call registers another observer, so calling it twice leads to destroy running twice.
     */
    fun init(
        viewOptions: ViewOptions? = null,
        lifecycle: Lifecycle
    ) {
        fwVideoFeedView.init(viewOptions)
        // The observer is never removed; it stays registered with the lifecycle until that
        // lifecycle ends.
        lifecycle.addObserver(object : DefaultLifecycleObserver { // NOSONAR
            override fun onDestroy(owner: LifecycleOwner) { // NOSONAR
                fwVideoFeedView.destroy()
                super.onDestroy(owner)
            }
        })
    }

    override fun setOnErrorListener(listener: FwErrorListener) {
        fwVideoFeedView.setOnErrorListener(listener)
    }

    override fun refresh() {
        fwVideoFeedView.refresh()
    }

    @Deprecated(
        message = "Use setOnClickFeedItemListener instead",
        replaceWith = ReplaceWith("setOnClickFeedItemListener")
    )
    override fun setOnFeedItemClickListener(feedItemClickListener: FeedItemClickListener) {
        fwVideoFeedView.setOnFeedItemClickListener(feedItemClickListener)
    }

    override fun setOnClickFeedItemListener(listener: OnClickFeedItemListener) {
        fwVideoFeedView.setOnClickFeedItemListener(listener)
    }

    override fun setOnFeedViewStateListener(feedViewStateListener: FeedViewStateListener) {
        fwVideoFeedView.setOnFeedViewStateListener(feedViewStateListener)
    }

    override fun setOnFeedLoadListener(listener: OnFeedLoadListener) {
        fwVideoFeedView.setOnFeedLoadListener(listener)
    }
}
