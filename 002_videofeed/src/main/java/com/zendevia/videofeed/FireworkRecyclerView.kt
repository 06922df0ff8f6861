package com.zendevia.videofeed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.utility.getApplicationInfoCompat

/**
 * A customized RecyclerView that can center selected items and bypass the layout restricted rule via a meta-data property.
 */
internal open class FireworkRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    private var requestedLayoutEnable: Boolean = getRequestedLayoutEnable()

    private var lastCenteredView: View? = null

    fun smoothScrollToViewToCenter(view: View) {
        // Repeated requests for the same view are ignored, so a view that scrolled away is not
        // re-centered until another view has been centered in between.
        if (lastCenteredView == view) return
        lastCenteredView = view
        val layoutManager = layoutManager
        // Grid layouts scroll on both axes; linear layouts scroll only along their orientation;
        // any other layout manager is not scrolled, though the view is still recorded as last
        // centered.
        when (layoutManager) {
            is GridLayoutManager -> smoothScrollBy(getXOffsetFromCenter(view), getYOffsetFromCenter(view))
            is LinearLayoutManager -> if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) smoothScrollBy(getXOffsetFromCenter(view), 0)
            else smoothScrollBy(0, getYOffsetFromCenter(view))
        }
    }

    /**
     * Retrieves the offset for horizontal scrolling
     * @param view - [View] for which centered offset must be returned
     */
    private fun getXOffsetFromCenter(view: View): Int {
        val centerX = width / 2
        // Distance from the view's center to this list's center, e.g. width 1000 and a 200-wide
        // child at x 700 gives 700 + 100 - 500 = 300 pixels to scroll right.
        return (view.x + view.width / 2 - centerX).toInt()
    }

    /**
     * Retrieves the offset for vertical scrolling
     * @param view - [View] for which centered offset must be returned
     */
    private fun getYOffsetFromCenter(view: View): Int {
        val centerY = height / 2
        return (view.y + view.height / 2 - centerY).toInt()
    }

    /**
     * RecyclerView forces developers to use the onLayout function, which is internal in the SDK
     * and therefore doesn't allow access to the layout position. In order to layout the view
     * correctly we need to trigger the onLayout function to own layout logic. This can
     * be done using meta-data, since we don't want the meta-data use to be mandatory when using
     * recyclerView the value will be false by default.
     */
    private fun getRequestedLayoutEnable(): Boolean {
        // The application context is expected to be present whenever views can be shown.
        val applicationInfo =
            context.applicationContext.getApplicationInfoCompat(PackageManager.GET_META_DATA)
        // A missing key or absent meta-data bundle yields false; a value that is not a Boolean
        // makes the cast throw.
        return (applicationInfo.metaData?.get(RECYCLER_VIEW_REQUEST_LAYOUT_MODE) as Boolean?) ?: false
    }

    @SuppressLint("WrongCall")
    override fun requestLayout() {
        super.requestLayout()
        if (requestedLayoutEnable) {
            // The flag is cleared before posting so that the layout calls below, and any further
            // requestLayout before the post runs, queue at most one extra layout pass.
            requestedLayoutEnable = false
            post {
                requestedLayoutEnable = true
                // Runs a layout pass directly on the next loop turn, applying the new layout even
                // when the normal pass is being held back.
                layout(left, top, right, bottom)
                onLayout(false, left, top, right, bottom)
            }
        }
    }

    companion object {
        private const val RECYCLER_VIEW_REQUEST_LAYOUT_MODE =
            "Firework:RecyclerViewRequestLayoutEnable"
    }
}
