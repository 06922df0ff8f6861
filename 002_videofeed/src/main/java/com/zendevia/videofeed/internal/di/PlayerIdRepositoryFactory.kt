/*
 * Builds a new PlayerIdRepository on each call from two values looked up in the given DiModule:
 * the widget type and the autoplay status observable. The incoming parameters are not passed on to
 * either lookup.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.module.DiModule
import com.zendevia.player.common.autoplay.AutoPlayStatusObservable
import com.zendevia.player.common.tracking.FWWidgetType
import com.zendevia.player.common.tracking.PlayerIdRepository

internal class PlayerIdRepositoryFactory(
    private val module: DiModule
) : (ParametersHolder) -> PlayerIdRepository{
    override fun invoke(parameters: ParametersHolder): PlayerIdRepository {
        // Each lookup gets its own empty ParametersHolder, so both dependencies must be resolvable
        // without arguments.
        return PlayerIdRepository(
            widgetType = module.provide(createKey(key = FWWidgetType::class.java),ParametersHolder()),
            autoPlayStatusObservable = module.provide(createKey(key = AutoPlayStatusObservable::class.java),ParametersHolder())
        )
    }
}
