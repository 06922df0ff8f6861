// Stand-in for the outside SDK's com.zendevia.player.common.PlayerLaunchMode: whether the
// fullscreen player opens in the app's task or in a new one.
package com.zendevia.player.common

enum class PlayerLaunchMode { SAME_TASK, NEW_TASK }
