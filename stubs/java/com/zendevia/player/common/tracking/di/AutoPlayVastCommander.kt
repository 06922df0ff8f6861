// Stand-in for the outside SDK's com.zendevia.player.common.tracking.di module: the autoplay ad
// tracking of a scope.
package com.zendevia.player.common.tracking.di

import com.zendevia.di.functions.module
import com.zendevia.player.common.autoplay.AutoPlayStatusObservable

val autoPlayVastCommanderModule = module {
    singleProvide(AutoPlayStatusObservable::class.java) { AutoPlayStatusObservable() }
}
