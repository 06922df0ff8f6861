// Stand-in for the outside SDK's com.zendevia.datatracking.internal.filters.EventFilterDataStore:
// what tracking has already sent, so that it sends an event once; it records when it was emptied.
package com.zendevia.datatracking.internal.filters

class EventFilterDataStore {
    /** How many times what was sent was forgotten. */
    var releaseCount = 0
        private set

    /** Forgets what was sent, as a new playback starts. */
    fun releaseAll() {
        releaseCount++
    }
}
