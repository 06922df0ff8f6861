// Stand-in for the outside SDK's com.zendevia.player.common.PlayerOrchestrator, which runs the
// SDK's video players; a scope has one.
package com.zendevia.player.common

class PlayerOrchestrator
