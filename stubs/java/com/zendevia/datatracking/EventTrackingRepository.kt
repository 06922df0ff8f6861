// Stand-in for the outside SDK's com.zendevia.datatracking.EventTrackingRepository: the tracking
// configuration kept for each video; it records which videos' configuration was removed.
package com.zendevia.datatracking

class EventTrackingRepository {
    private val removed = mutableListOf<String>()

    /** The ids of the videos whose configuration was removed, oldest first. */
    val removedVideoIds: List<String> get() = removed.toList()

    fun removeConfigModels(videoId: String) {
        removed += videoId
    }
}
