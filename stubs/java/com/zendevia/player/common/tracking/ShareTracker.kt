// Stand-in for the outside SDK's com.zendevia.player.common.tracking.ShareTracker, the tracking
// of a share; the SDK's share feature looks it up.
package com.zendevia.player.common.tracking

class ShareTracker
