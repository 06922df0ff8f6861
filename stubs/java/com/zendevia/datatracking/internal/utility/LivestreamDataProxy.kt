// Stand-in for the outside SDK's com.zendevia.datatracking.internal.utility.LivestreamDataProxy:
// how tracking finds a livestream's status by its element id.
package com.zendevia.datatracking.internal.utility

class LivestreamDataProxy(private val livestreamProvider: (String) -> Any?) {
    fun livestreamInfo(feedElementId: String): Any? = livestreamProvider(feedElementId)
}
