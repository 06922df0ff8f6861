// Stand-in for the outside SDK's com.zendevia.livestream.LivestreamPlayer, which plays one
// livestream from its playback URL.
package com.zendevia.livestream

class LivestreamPlayer(val livestreamId: String, val playbackUrl: String)
