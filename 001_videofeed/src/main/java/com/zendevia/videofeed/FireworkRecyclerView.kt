/*
 * RecyclerView that, when a Boolean meta-data flag in the app manifest is true, follows each
 * requestLayout with one posted manual layout pass, and can smoothly scroll a child to its center.
 * The flag is read at construction and again on detach. requestLayout and the posted runnable
 * share hasPendingManualLayout so bursts of requests queue a single pass. prepareForDestroy clears
 * the flag, drops any queued pass and suppresses further layout.
 */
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

internal open class FireworkRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    private var isRequestLayoutWorkaroundEnabled: Boolean = false
    private var hasPendingManualLayout: Boolean = false

    @SuppressLint("WrongCall")
    private val requestLayoutRunnable = Runnable {
        // Cleared first so a requestLayout raised during this pass can queue the next one.
        hasPendingManualLayout = false

        // We can't call layout() when the recycler view is detached from the window
        // or has no adapter.
        if (!isRequestLayoutWorkaroundEnabled || !isAttachedToWindow || adapter == null) {
            return@Runnable
        }

        layout(left, top, right, bottom)
        // onLayout is called directly with the current bounds so children are laid out in this
        // pass as well.
        onLayout(false, left, top, right, bottom)
    }

    private fun cancelPendingManualLayout() {
        removeCallbacks(requestLayoutRunnable)
        hasPendingManualLayout = false
    }

    /**
     * Signed distance from this view's center to the child's center: width 1000 and a child at x
     * 600 with width 200 gives 700 - 500 = 200.
     */
    private fun getXOffsetFromCenter(view: View): Int {
        val centerX = width / 2
        val childCenterX = view.x + view.width / 2
        return (childCenterX - centerX).toInt()
    }

    private fun getYOffsetFromCenter(view: View): Int {
        val centerY = height / 2
        val childCenterY = view.y + view.height / 2
        return (childCenterY - centerY).toInt()
    }

    private fun getRequestedLayoutEnable(): Boolean {
        val ai = context.applicationContext.getApplicationInfoCompat(PackageManager.GET_META_DATA)
        // A missing meta-data bundle or key yields false.
        return ai.metaData?.get(RV_REQUEST_LAYOUT_ENABLE) as Boolean? ?: false
    }

    /**
     * Target of the last centering call; a repeat call with the same view returns without
     * scrolling.
     */
    private var lastCenteredView: View? = null

    @SuppressLint("WrongCall")
    override fun requestLayout() {
        super.requestLayout()

        // Only one manual pass is queued at a time.
        if (!isRequestLayoutWorkaroundEnabled || hasPendingManualLayout) return

        // Schedule a single manual layout pass after this request.
        hasPendingManualLayout = true
        post(requestLayoutRunnable)
    }

    override fun onDetachedFromWindow() {
        cancelPendingManualLayout()
        // Re-read so a flag cleared by prepareForDestroy follows the manifest again after detach.
        isRequestLayoutWorkaroundEnabled = getRequestedLayoutEnable()
        super.onDetachedFromWindow()
    }

    init {
        isRequestLayoutWorkaroundEnabled = getRequestedLayoutEnable()
    }

    internal fun prepareForDestroy() {
        // Disabled before cancelling so no later requestLayout can post a new pass.
        isRequestLayoutWorkaroundEnabled = false
        cancelPendingManualLayout()
        stopScroll()
        itemAnimator = null
        suppressLayout(true)
    }

    fun smoothScrollToViewToCenter(view: View) {
        if (lastCenteredView == view) return
        lastCenteredView = view

        layoutManager?.apply {
            // GridLayoutManager extends LinearLayoutManager, so it is checked first and scrolled
            // on both axes.
            if (this is GridLayoutManager) {
                smoothScrollBy(getXOffsetFromCenter(view), getYOffsetFromCenter(view))
            } else if (this is LinearLayoutManager) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    smoothScrollBy(getXOffsetFromCenter(view), 0)
                } else {
                    smoothScrollBy(0, getYOffsetFromCenter(view))
                }
            }
        }
    }

    companion object {
        private const val RV_REQUEST_LAYOUT_ENABLE = "Firework:RecyclerViewRequestLayoutEnable"
    }
}
