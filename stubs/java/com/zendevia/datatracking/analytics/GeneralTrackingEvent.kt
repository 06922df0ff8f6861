// Stand-in for the outside SDK's com.zendevia.datatracking.analytics.GeneralTrackingEvent: the
// call-to-action events that an ad's tracking hears of.
package com.zendevia.datatracking.analytics

import com.zendevia.datatracking.TrackedEvent

sealed class GeneralTrackingEvent : TrackedEvent {
    /** The viewer tapped the call to action. */
    object CtaClicked : GeneralTrackingEvent()

    /** The call to action was shown. */
    object CtaVisited : GeneralTrackingEvent()
}
