package com.zendevia.videofeed.internal.log

import android.util.Log
import com.zendevia.logger.DefaultLogWriter

/**
 * The library's log writer: info lines go to the Android log under one tag.
 */
internal object LogSink : DefaultLogWriter {
    private const val TAG = "FwVideoFeed"

    override fun i(message: () -> String) {
        // The message is built only here, and only info lines are written.
        Log.i(TAG, message())
    }
}
