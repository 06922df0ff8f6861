/*
 * Accessibility delegate for a feed item at a fixed adapter position. Each time node info is
 * initialized, the base class fills it first. When the node is accessibility-focused, the holder
 * is told the view and position. The click action is then labelled with the full-screen string.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.zendevia.videofeed.R

internal class FullScreenAccessibilityDelegate(
    private val owner: FeedItemViewHolder,
    private val position: Int
) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(v, info)
        if (info.isAccessibilityFocused) {
            owner.onAccessibilityFocused(v, position)
        }
        // Describe the click action to TalkBack as opening the item in full screen.
        info.addAction(
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                owner.itemView.context.getString(R.string.fw_video_feed__talkback_opens_in_full_screen)
            )
        )
    }
}
