// Stand-in for the outside SDK's player tracking ids (com.zendevia.player.common.tracking): which
// widget and trigger started a player, for its tracking.
package com.zendevia.player.common.tracking

import com.zendevia.datatracking.TriggerSource
import com.zendevia.player.common.autoplay.AutoPlayStatusObservable

enum class FWWidgetType { FEED }

class PlayerIdRepository(val widgetType: FWWidgetType, val autoPlayStatusObservable: AutoPlayStatusObservable) {
    var triggerSource: TriggerSource? = null
        private set

    fun updateTriggerSource(triggerSource: TriggerSource) {
        this.triggerSource = triggerSource
    }
}
