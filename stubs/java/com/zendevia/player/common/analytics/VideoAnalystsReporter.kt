// Stand-in for the outside SDK's com.zendevia.player.common.analytics.VideoAnalystsReporter: the
// playback analytics of an inline player, started in a coroutine scope and cleared between
// playbacks; it records what it was asked.
package com.zendevia.player.common.analytics

import kotlinx.coroutines.CoroutineScope

class VideoAnalystsReporter {
    /** The scope reporting runs in since the last initialize, null once cleared. */
    var scope: CoroutineScope? = null
        private set
    var initializeCount = 0
        private set

    fun initialize(viewModelScope: CoroutineScope) {
        scope = viewModelScope
        initializeCount++
    }

    fun clear() {
        scope = null
    }
}
