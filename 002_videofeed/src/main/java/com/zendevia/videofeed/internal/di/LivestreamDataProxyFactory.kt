/*
 * Builds a LivestreamDataProxy whose status lookups go through a LivestreamStatusResolver backed
 * by the FeedRepository taken from the module.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.datatracking.internal.utility.LivestreamDataProxy
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.module.DiModule
import com.zendevia.feed.FeedRepository

internal class LivestreamDataProxyFactory(
    private val module: DiModule
) : (ParametersHolder) -> LivestreamDataProxy {
    override fun invoke(holder: ParametersHolder): LivestreamDataProxy {
        // The repository is resolved only when invoke runs and is keyed with the empty qualifier,
        // so a binding with that key has to exist by then.
        val feedRepository = module.provide<FeedRepository>(
            createKey("", FeedRepository::class.java),
            ParametersHolder()
        )
        return LivestreamDataProxy(LivestreamStatusResolver(feedRepository))
    }
}
