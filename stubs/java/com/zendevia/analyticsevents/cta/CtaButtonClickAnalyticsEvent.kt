// Stand-in for the outside SDK's com.zendevia.analyticsevents.cta.CtaButtonClickAnalyticsEvent: a
// tap on a video's call-to-action button, as the host app's analytics hears of it.
package com.zendevia.analyticsevents.cta

import com.zendevia.analyticsevents.HostAppAnalyticsEvent
import com.zendevia.analyticsevents.VideoInfo

data class CtaButtonClickAnalyticsEvent(
    val buttonText: String,
    val actionUrl: String,
    val videoInfo: VideoInfo,
) : HostAppAnalyticsEvent
