package com.zendevia.videofeed.internal

import android.content.Context

/**
 * Internal use only.
 *
 * Returns the current pixel size of `fw_video_feed__open_close_size`.
 */
class OpenCloseSizeProvider(
    private val context: Context
) : () -> Int {
    /**
     * getDimension returns a float; toInt truncates the fraction. The resource is read again on
     * every call, so it follows configuration changes.
     */
    override fun invoke(): Int =
        context.resources.getDimension(com.zendevia.videofeed.R.dimen.fw_video_feed__open_close_size).toInt()
}
