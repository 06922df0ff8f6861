// Stand-in for the outside SDK's com.zendevia.player.player.state.StartEventStateContainer: the
// videos whose playback start was tracked, so that a start state is made once for each.
package com.zendevia.player.player.state

class StartEventStateContainer {
    private val startedIds = HashSet<String>()

    /** True the first time [id] is seen since the last release. */
    fun shouldCreateNewState(id: String): Boolean = startedIds.add(id)

    fun releaseAll() = startedIds.clear()
}
