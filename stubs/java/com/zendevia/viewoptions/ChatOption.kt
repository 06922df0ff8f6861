// Stand-in for the outside SDK's com.zendevia.viewoptions.ChatOption: livestream chat text.
package com.zendevia.viewoptions

import com.zendevia.common.chat.ChatStyle

class ChatOption internal constructor(val chatStyle: ChatStyle?, val pinMessageStyle: Any?) {
    class Builder {
        private var chatStyle: ChatStyle? = null
        private var pinMessageStyle: Any? = null

        fun chatStyle(value: ChatStyle?) = apply { chatStyle = value }
        fun pinMessageStyle(value: Any?) = apply { pinMessageStyle = value }

        fun build() = ChatOption(chatStyle, pinMessageStyle)
    }
}
