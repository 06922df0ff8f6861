// Stand-in for the outside SDK's com.zendevia.player.common.widget.subtitle.SubtitleHelper: whether
// the viewer turned subtitles on, and in which language, for the players of a scope.
package com.zendevia.player.common.widget.subtitle

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SubtitleHelper {
    data class SubtitleState(val isOn: Boolean)

    private val state = MutableStateFlow(SubtitleState(isOn = false))

    val subtitleStateFlow: StateFlow<SubtitleState> = state

    /** The language last chosen; kept while subtitles are off, so that they come back in it. */
    var selectedLanguage: String? = null
        private set

    @get:JvmName("subtitleOn")
    val isSubtitleOn: Boolean get() = state.value.isOn

    fun isSubtitleOn(): Boolean = isSubtitleOn

    /** Turns subtitles on in [locale]. */
    fun setSelectedLanguage(locale: String) {
        selectedLanguage = locale
        state.value = SubtitleState(isOn = true)
    }

    fun turnOffSubtitle() {
        state.value = SubtitleState(isOn = false)
    }
}
