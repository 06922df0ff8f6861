/*
 * Accessibility node-info hook for the deck item at the given position. When the node has
 * accessibility focus, it calls the owner's focus listener with the host view and position. On
 * every call it labels the click action with a localized full-screen message for screen readers.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.zendevia.videofeed.R

internal class FullScreenActionListener(
    private val owner: PlayerDeckViewHolder,
    private val position: Int,
) : Function2<View, AccessibilityNodeInfoCompat, Unit> {
    override fun invoke(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        if (info.isAccessibilityFocused) {
            owner.accessibilityFocusListener.invoke(host, position)
        }

        info.addAction(
            AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                owner.itemView.context.getString(R.string.fw_video_feed__talkback_opens_in_full_screen),
            )
        )
    }
}
