// Stand-in for the outside SDK's player tracking ids (com.zendevia.player.common.tracking).
package com.zendevia.player.common.tracking

import com.zendevia.player.common.autoplay.AutoPlayStatusObservable

enum class FWWidgetType { FEED }

class PlayerIdRepository(val widgetType: FWWidgetType, val autoPlayStatusObservable: AutoPlayStatusObservable)
