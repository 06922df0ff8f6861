/*
 * Supplies the open/close size dimension in whole pixels, truncated, used as the close-button size
 * when sizing the product list.
 */
package com.zendevia.videofeed.internal

import android.content.Context
import com.zendevia.videofeed.R

internal class OpenCloseSizeProvider(
    private val context: Context
) : () -> Int {

    override operator fun invoke(): Int {
        return context.resources
            .getDimension(R.dimen.fw_video_feed__open_close_size)
            .toInt()
    }
}
