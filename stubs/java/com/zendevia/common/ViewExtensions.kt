// Stand-in for the outside SDK's com.zendevia.common helpers for views and contexts.
package com.zendevia.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.accessibility.AccessibilityManager
import java.util.Locale

/** The Activity that hosts this view, if any. */
fun View.getActivity(): Activity? {
    var context: Context? = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Activity.openUrl(url: String?) {
    if (url.isNullOrBlank()) return
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** The locale the SDK shows its texts in: the app's current one. */
fun getCurrentLocale(): Locale? = Locale.getDefault()

/** Whether a screen reader that explores by touch, such as TalkBack, is on. */
fun Context.isTalkbackEnabled(): Boolean {
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    return manager.isEnabled && manager.isTouchExplorationEnabled
}

enum class ResizeMode { ZOOM }
