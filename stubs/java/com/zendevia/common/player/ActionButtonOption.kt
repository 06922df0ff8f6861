// Stand-in for the outside SDK's com.zendevia.common.player.ActionButtonOption: the fullscreen
// player's action and cancel buttons. The project only passes them on.
package com.zendevia.common.player

class ActionButtonOption internal constructor(val actionButton: Any?, val cancelButton: Any?) {
    class Builder {
        private var actionButton: Any? = null
        private var cancelButton: Any? = null

        fun actionButton(value: Any?) = apply { actionButton = value }
        fun cancelButton(value: Any?) = apply { cancelButton = value }

        fun build() = ActionButtonOption(actionButton, cancelButton)
    }
}
