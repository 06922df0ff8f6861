// Stand-in for the outside SDK's com.zendevia.common.feed video id: the id the host knows an
// element's video by.
package com.zendevia.common.feed

val FeedElement.videoId: String get() = id
