// Stand-in for the outside SDK's picture-in-picture state (com.zendevia.player.common.pip): which
// embed's player is in PiP, app-wide. The player stand-in enters and leaves it.
package com.zendevia.player.common.pip

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PipObservable {
    /** The embed whose player is in PiP, if any. */
    val embedInstanceId: String? get() = pipEmbedInstanceId.value

    val isInPipModeStateFlow: StateFlow<Boolean> = inPipMode

    fun isInPipMode(embedInstanceId: String): Boolean = pipEmbedInstanceId.value == embedInstanceId

    internal companion object {
        val pipEmbedInstanceId = MutableStateFlow<String?>(null)
        val inPipMode = MutableStateFlow(false)

        fun enter(embedInstanceId: String) {
            pipEmbedInstanceId.value = embedInstanceId
            inPipMode.value = true
        }

        fun leave() {
            inPipMode.value = false
            pipEmbedInstanceId.value = null
        }
    }
}

class PipCommander {
    /** Closes the PiP player if it is this embed's. */
    fun closePip(embedInstanceId: String) {
        if (PipObservable.pipEmbedInstanceId.value == embedInstanceId) PipObservable.leave()
    }
}
