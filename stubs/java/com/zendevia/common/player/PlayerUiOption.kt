// Stand-in for the outside SDK's com.zendevia.common.player.PlayerUiOption: options of the
// fullscreen player's controls. The project only passes them on, so each is any value.
package com.zendevia.common.player

class PlayerUiOption internal constructor(
    val videoDetailsOption: Any?,
    val closeButtonOption: Any?,
    val pipButtonOption: Any?,
    val muteButtonOption: Any?,
    val playbackButtonOption: Any?,
) {
    class Builder {
        private var videoDetailsOption: Any? = null
        private var closeButtonOption: Any? = null
        private var pipButtonOption: Any? = null
        private var muteButtonOption: Any? = null
        private var playbackButtonOption: Any? = null

        fun videoDetailsOption(value: Any?) = apply { videoDetailsOption = value }
        fun closeButtonOption(value: Any?) = apply { closeButtonOption = value }
        fun pipButtonOption(value: Any?) = apply { pipButtonOption = value }
        fun muteButtonOption(value: Any?) = apply { muteButtonOption = value }
        fun playbackButtonOption(value: Any?) = apply { playbackButtonOption = value }

        fun build() = PlayerUiOption(
            videoDetailsOption,
            closeButtonOption,
            pipButtonOption,
            muteButtonOption,
            playbackButtonOption,
        )
    }
}
