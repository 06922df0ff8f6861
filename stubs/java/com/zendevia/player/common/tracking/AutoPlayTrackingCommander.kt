// Stand-in for the outside SDK's com.zendevia.player.common.tracking.AutoPlayTrackingCommander,
// the ad tracking of one autoplaying video: it records what it was told.
package com.zendevia.player.common.tracking

import com.zendevia.common.feed.FeedElement
import com.zendevia.datatracking.TriggerSource
import com.zendevia.datatracking.analytics.GeneralTrackingEvent
import com.zendevia.shopping.ShoppingTrackingEvent

class AutoPlayTrackingCommander(val feedElement: FeedElement? = null) {
    private val shopping = mutableListOf<ShoppingTrackingEvent>()
    private val general = mutableListOf<GeneralTrackingEvent>()

    val shoppingEvents: List<ShoppingTrackingEvent> get() = shopping.toList()
    val generalEvents: List<GeneralTrackingEvent> get() = general.toList()

    var isPixelEngagedEnabled = false
        private set

    /** Engagements counted since the engaged pixel was enabled. */
    var pixelEngagedCount = 0
        private set
    var triggerSource: TriggerSource? = null
        private set
    var menuClickCount = 0
        private set
    var isMuted = false
    var isCaptionEnabled = false

    fun enablePixelEngaged() {
        isPixelEngagedEnabled = true
    }

    fun handlePixelEngaged() {
        if (isPixelEngagedEnabled) pixelEngagedCount++
    }

    fun handleShoppingEvent(event: ShoppingTrackingEvent) {
        shopping += event
    }

    fun onGeneralEvent(event: GeneralTrackingEvent) {
        general += event
    }

    fun updateTriggerSource(triggerSource: TriggerSource) {
        this.triggerSource = triggerSource
    }

    fun handleMenuClicked() {
        menuClickCount++
    }
}
