// Stand-in for the outside SDK's com.zendevia.common.PlayerMode: how the player fits a video.
package com.zendevia.common

enum class PlayerMode { FULL_BLEED_MODE, FIT_MODE }
