// Stand-in for the outside SDK's feed-load events (com.zendevia.player.common.videoload): the
// videos a feed has loaded, delivered to the host's listeners.
package com.zendevia.player.common.videoload

import com.zendevia.analyticsevents.VideoInfo
import com.zendevia.di.functions.module

fun interface OnFeedLoadListener {
    fun onFeedLoaded(videoInfos: List<VideoInfo>)
}

class FeedLoadObservable {
    private val listeners = LinkedHashSet<OnFeedLoadListener>()

    fun addListener(listener: OnFeedLoadListener) {
        listeners += listener
    }

    fun removeListener(listener: OnFeedLoadListener) {
        listeners -= listener
    }

    internal fun notify(videoInfos: List<VideoInfo>) = listeners.toList().forEach { it.onFeedLoaded(videoInfos) }
}

class FeedLoadReporter(private val observable: FeedLoadObservable) {
    fun report(videoInfos: List<VideoInfo>) = observable.notify(videoInfos)
}

val feedLoadServiceScopedModule = module {
    singleProvide(FeedLoadObservable::class.java) { FeedLoadObservable() }
    singleProvide(FeedLoadReporter::class.java) { FeedLoadReporter(get()) }
}
