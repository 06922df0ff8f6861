// Stand-in for the outside SDK's com.zendevia.player.common.tracking.di module: the autoplay ad
// tracking of a scope.
package com.zendevia.player.common.tracking.di

import com.zendevia.di.functions.module
import com.zendevia.player.common.autoplay.AutoPlayStatusObservable
import com.zendevia.player.common.tracking.AutoPlayVastCommanderFactory

val autoPlayVastCommanderModule = module {
    singleProvide(AutoPlayStatusObservable::class.java) { AutoPlayStatusObservable() }
    // Whether autoplay gets VAST tracking is the embed's choice, bound in its own scope.
    singleProvide(AutoPlayVastCommanderFactory::class.java) {
        AutoPlayVastCommanderFactory(get("VAST_AUTO_PLAY_QUALIFIER"))
    }
}
