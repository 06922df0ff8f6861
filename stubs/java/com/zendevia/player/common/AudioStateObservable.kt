// Stand-in for the outside SDK's com.zendevia.player.common audio state: whether an embed's inline
// player is muted, starting from muteOnLaunch.
package com.zendevia.player.common

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

enum class AudioWidgetType { FEED, DECK }

/** The app's audio, which the SDK's players share. */
class GlobalAudioManager

class AudioStateObservable(
    muteOnLaunch: Boolean,
    private val globalAudioManager: GlobalAudioManager,
    val embedInstanceId: String,
    val audioWidgetType: AudioWidgetType,
) {
    private val muted = MutableStateFlow(muteOnLaunch)
    var isReleased = false
        private set

    val isMutedFlow: StateFlow<Boolean> = muted

    fun isMuted(): Boolean = muted.value

    fun setMuted(isMuted: Boolean) {
        muted.value = isMuted
    }

    fun release() {
        isReleased = true
    }
}
