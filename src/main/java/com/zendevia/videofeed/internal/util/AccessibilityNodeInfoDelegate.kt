package com.zendevia.videofeed.internal.util

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * An accessibility delegate that hands each node info that TalkBack asks for to [onInitialize],
 * after the default one is filled.
 */
internal class AccessibilityNodeInfoDelegate(
    private val onInitialize: (View, AccessibilityNodeInfoCompat) -> Unit,
) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The defaults are filled first, so the callback sees them and can override them.
        super.onInitializeAccessibilityNodeInfo(host, info)
        onInitialize(host, info)
    }
}
