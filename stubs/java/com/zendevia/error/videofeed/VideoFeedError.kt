// Stand-in for the outside SDK's com.zendevia.error.videofeed.VideoFeedError: a feed page that
// failed to load, and why.
package com.zendevia.error.videofeed

import com.zendevia.error.FwError

sealed class VideoFeedError : FwError {
    abstract val message: String?
    abstract val cause: Cause

    enum class Cause { NO_INTERNET_CONNECTION, UNKNOWN }

    data class LoadingFirstPageFailed(override val message: String? = null, override val cause: Cause) : VideoFeedError()

    data class LoadingNextPageFailed(override val message: String? = null, override val cause: Cause) : VideoFeedError()
}
