/*
 * Single-method callback that receives a clicked feed item's index and VideoInfo.
 */
package com.zendevia.videofeed

import com.zendevia.analyticsevents.VideoInfo

public fun interface OnClickFeedItemListener {
    public fun onClickFeedItem(index: Int, videoInfo: VideoInfo): Boolean
}
