// Stand-in for the outside SDK's tracking (com.zendevia.datatracking): the events a view tracks,
// the tracker that records them, and the values that label an embed's events.
package com.zendevia.datatracking

import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.FeedResource
import com.zendevia.di.functions.module
import com.zendevia.uikit.Playable
import com.zendevia.viewoptions.ViewOptions

enum class PlayerLayout { FULLSCREEN }

enum class AppContextType { EMBED_GRID }

enum class Presentation { CAROUSEL, GRID }

/** What started a player. */
enum class TriggerSource { USER_EXPAND, USER_CLICK_PLAY }

/** Anything a tracker records. */
interface TrackedEvent

sealed class TrackingEvent : TrackedEvent {
    object EmbedInstanceCreatedImpression : TrackingEvent()

    object FeedCreationImpression : TrackingEvent()

    data class ThumbnailImpression(val feedElements: List<FeedElement>) : TrackingEvent()
}

sealed class VisitorEvent : TrackedEvent {
    data class VideoClicked(
        val playable: Playable,
        val feedElementVariantId: String,
        val videoPosterId: String?,
        val visibleFeedElements: Set<String>,
    ) : VisitorEvent()
}

class EventTracker {
    private val events = mutableListOf<TrackedEvent>()

    /** The events tracked so far, oldest first. */
    val trackedEvents: List<TrackedEvent> get() = events.toList()

    fun track(event: TrackedEvent) {
        events += event
    }
}

val dataTrackingServiceScopedModule = module {
    singleProvide(EventTracker::class.java) { EventTracker() }
    singleProvide(EventTrackingRepository::class.java) { EventTrackingRepository() }
    singleProvide(FeedResourceInfoProvider::class.java) {
        FeedResourceInfoProvider(get<ViewOptions>().baseOption.feedResource ?: FeedResource.Discovery)
    }
}
