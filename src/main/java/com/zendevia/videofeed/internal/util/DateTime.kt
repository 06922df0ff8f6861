package com.zendevia.videofeed.internal.util

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * The date and the time of day, each as the user's settings write it.
 */
internal fun Date.getSplitDateTimeString(context: Context): Pair<String, String> =
    DateFormat.getMediumDateFormat(context).format(this) to DateFormat.getTimeFormat(context).format(this)
