// Stand-in for the outside SDK's com.zendevia.utility helpers.
package com.zendevia.utility

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.View

fun Context.getApplicationInfoCompat(flags: Int): ApplicationInfo =
    packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))

private const val DOUBLE_CLICK_INTERVAL_MS = 500L

/** A click listener that drops a second click within half a second of the first. */
fun View.setOnSingleClick(action: (View) -> Unit) {
    var lastClickAt = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt == 0L || now - lastClickAt >= DOUBLE_CLICK_INTERVAL_MS) {
            lastClickAt = now
            action(view)
        }
    }
}
