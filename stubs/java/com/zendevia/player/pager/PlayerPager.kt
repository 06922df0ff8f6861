// Stand-in for the outside SDK's fullscreen player modules (com.zendevia.player.pager).
package com.zendevia.player.pager

import com.zendevia.di.functions.module
import com.zendevia.player.common.PlayerOrchestrator

val feedViewDataScopedModule = module {}

val playerOrchestratorScopedModule = module {
    singleProvide(PlayerOrchestrator::class.java) { PlayerOrchestrator() }
}
