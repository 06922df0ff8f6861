// Stand-in for the outside SDK's com.zendevia.common.SdkStateHolder: whether the SDK was started,
// and the one start a host app calls at launch, which here also takes the feeds to serve.
package com.zendevia.common

import com.zendevia.common.feed.FeedResource
import com.zendevia.feed.HostFeed

object SdkStateHolder {
    private var feeds: Map<FeedResource, HostFeed>? = null

    fun isSdkInitialized(): Boolean = feeds != null

    /** The host's start: marks the SDK initialised; each feed resource is served from its feed. */
    fun initialize(feeds: Map<FeedResource, HostFeed>) {
        this.feeds = feeds
    }

    internal fun feedFor(feedResource: FeedResource): HostFeed? = feeds?.get(feedResource)
}
