/*
 * Builds the accessibility node for one feed item, reporting focus to the holder's callback and
 * labelling the click action with a localized hint about opening in full screen.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.zendevia.videofeed.R

internal class FeedItemAccessibilityDelegate(private val holder: FeedItemViewHolder, private val position: Int) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(v, info)
        // Nothing here removes duplicates, so the callback fires on each node rebuild that finds
        // the view focused.
        if (info.isAccessibilityFocused) {
            holder.onAccessibilityFocused.invoke(v, position)
        }
        info.addAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, holder.itemView.context.getString(R.string.fw_video_feed__talkback_opens_in_full_screen)))
    }
}
