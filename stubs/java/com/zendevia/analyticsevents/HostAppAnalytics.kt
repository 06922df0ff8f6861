// Stand-in for the outside SDK's com.zendevia.analyticsevents module: the host app's analytics,
// the reporter that delivers events to the host's listener and records them.
package com.zendevia.analyticsevents

import com.zendevia.di.functions.module

/** Any event the host app's analytics hears of. */
interface HostAppAnalyticsEvent

fun interface HostAppAnalyticsListener {
    fun onAnalyticsEvent(event: HostAppAnalyticsEvent)
}

class HostAppAnalyticsReporter {
    private val events = mutableListOf<HostAppAnalyticsEvent>()

    /** The events reported so far, oldest first. */
    val reportedEvents: List<HostAppAnalyticsEvent> get() = events.toList()

    fun report(event: HostAppAnalyticsEvent) {
        events += event
        listener?.onAnalyticsEvent(event)
    }

    companion object {
        /** The host's listener, set by the host app. */
        var listener: HostAppAnalyticsListener? = null
    }
}

val hostAppAnalyticsServiceModule = module {
    singleProvide(HostAppAnalyticsReporter::class.java) { HostAppAnalyticsReporter() }
}
