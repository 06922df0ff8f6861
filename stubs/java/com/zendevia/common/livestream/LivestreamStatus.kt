// Stand-in for the outside SDK's com.zendevia.common.livestream.LivestreamStatus: where a
// livestream is in its life.
package com.zendevia.common.livestream

enum class LivestreamStatus { IDLE, ACTIVE, PAUSED, REPLAY, COMPLETED, LIVE, LIVE_REPEAT }
