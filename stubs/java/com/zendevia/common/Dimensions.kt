// Stand-in for the outside SDK's com.zendevia.common dpToPx: density-independent pixels to pixels
// on the context's screen, as a top-level function and as an extension.
package com.zendevia.common

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

fun dpToPx(dp: Float, context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).roundToInt()

@JvmName("floatDpToPx")
fun Float.dpToPx(context: Context): Int = dpToPx(this, context)
